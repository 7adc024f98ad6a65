package com.aldevio.aishua.emv;

/**
 * 终端设备回调接口定义.
 */
public interface EmvCallback {
}
