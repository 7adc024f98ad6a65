package com.aldevio.aishua.storage;

import android.os.Environment;

/**
 * <p>
 * Title: AppStorage.java
 * </p>
 * <p>
 * Description: 应用程序存储路径,便于管理文件
 * </p>
 */
public final class AppStorage {
	/**
	 * 应用程序路径
	 */
	public static final String appDir = Environment
			.getExternalStorageDirectory().toString() + "/aishuai";
}
