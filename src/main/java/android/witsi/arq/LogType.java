/*
 * Distinguishes ordinary transaction logs from load logs wherever a log kind is chosen.
 */
package android.witsi.arq;

import java.io.Serializable;

public enum LogType implements Serializable
{
    TRANS_LOG, // 普通交易日志。
    LOAD_LOG   // 圈存日志。
}
