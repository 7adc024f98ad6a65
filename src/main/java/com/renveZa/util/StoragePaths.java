/*
 * Picks a writable directory for output files. It first tries the default external storage.
 * Otherwise it scans writable subdirectories of "/" and then "/mnt", preferring paths that contain
 * a storage keyword, and returns null when nothing qualifies.
 */
package com.renveZa.util;

import android.os.Environment;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public final class StoragePaths {

	/**
	 * Matched case-insensitively as substrings of each candidate's absolute path.
	 */
	public static String[] storageKeywords = { "disk", "sd", "card" };

	/**
	 * 返回SD卡路径
	 * 
	 * @return 若检测到SD卡路径但全部不可用，则返回null
	 */
	public static String findSdCardPath() {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (isUsableDirectory(new File(dirPath))) {
            return dirPath; // 返回默认位置
        }
        Vector<String> searchDirs = new Vector<String>();
        // 搜索的根目录
        searchDirs.add("/");
        searchDirs.add("/mnt");

        for (String rootDirPath : searchDirs) {
            File rootDir = new File(rootDirPath);
            // listFiles has no guaranteed order, so "first" below depends on the file system.
            File[] subDirs = rootDir.listFiles(new WritableDirFilter());// 所有的可写文件夹
            if (subDirs != null && subDirs.length > 0) {
                // 将所有可写子目录转换为字符串数组
                String[] subDirsStrings = new String[subDirs.length];
                {
                    int i = 0;
                    for (File dir : subDirs) {
                        subDirsStrings[i] = dir.getAbsolutePath();
                        ++i;
                    }
                }

                // 找到适合的路径
                for (String subDir : subDirsStrings) {
                    // Directories form the outer loop, so the first directory matching any keyword
                    // wins; for ["/mnt/usb", "/mnt/sdcard"], "/mnt/sdcard" is returned.
                    for (String keyword : storageKeywords) {
                        if (subDir.toLowerCase().contains(keyword)) {
                            return subDir;
                        }
                    }
                }
                // The first root with any writable subdirectory always returns here, so "/mnt" is
                // searched only when "/" has none.
                return subDirsStrings[0]; // 返回第一个
            }
        }

        return null; // 全部路径都不可用，返回null
	}

	/**
	 * 判断路径是否可用
	 */
	public static boolean isUsableDirectory(File directory) {
		// All three checks must pass; a missing path fails at exists.
		return directory.exists() && directory.isDirectory()
				&& directory.canWrite();
	}
}
