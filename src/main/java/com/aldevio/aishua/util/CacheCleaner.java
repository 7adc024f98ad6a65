/*
 * Wipes the app's local data: the cache directory, every SharedPreferences file, the files
 * directory, the external cache when storage is mounted, and a MyImage folder on external storage,
 * then shows a toast. deleteContents does each removal, recursing into subfolders and keeping the
 * root folder itself.
 */
package com.aldevio.aishua.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public final class CacheCleaner
{
  private Context context = null;

  public CacheCleaner(Context context)
  {
    this.context = context;
  }

  /**
   * Depth-first: each subdirectory is emptied before its own delete, since File.delete fails on a
   * non-empty directory.
   */
  private static void deleteContents(File dirFolder)
  {
    if ((dirFolder == null) || (!(dirFolder.exists())) || (!(dirFolder.isDirectory())))
      return;
    File[] files = dirFolder.listFiles();
    
    for (File f: files)
    {
      if (f.isDirectory())
        deleteContents(f);
    	f.delete();  
    }
  }

  public final void clearCache()
  {
    deleteContents(this.context.getCacheDir());
    File prefsDir = new File("/data/data/" + this.context.getPackageName() + "/shared_prefs");
    String[] prefs = prefsDir.list();
    if (prefs != null)
      for (String p : prefs)
        if (p.endsWith(".xml"))
          this.context.getSharedPreferences(p.substring(0, p.length() - 4), Context.MODE_PRIVATE).edit().clear().commit();
    deleteContents(prefsDir);
    deleteContents(this.context.getFilesDir());
    Context context = this.context;
    if (Environment.getExternalStorageState().equals("mounted"))
      deleteContents(context.getExternalCacheDir());
    String fileName = Environment.getExternalStorageDirectory().toString() + "/MyImage";
    deleteContents(new File(fileName));
    Toast.makeText(this.context, "清理缓存完成", Toast.LENGTH_SHORT).show();
  }
}
