/*
 * Reads a file stream to its end and returns its whole contents as uppercase hexadecimal, two
 * characters per byte, so a 1 KB file yields a 2048-character string. The result encodes the bytes
 * themselves, not a digest. Errors are logged under the tag and give null.
 */
package com.aldevio.aishua.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class FileHasher
{
  private static String tag = "EleSignUtil";

  public static String hashStream(FileInputStream paramFileInputStream)
  {
    try
    {
      byte[] arrayOfByte2 = new byte[1024];
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // Buffers the entire stream in memory in 1024-byte reads until read returns -1.
      while (true)
      {
        int i = paramFileInputStream.read(arrayOfByte2);
        if (i == -1)
          break;
        localByteArrayOutputStream.write(arrayOfByte2, 0, i);
      }
      byte[] arrayOfByte1 = localByteArrayOutputStream.toByteArray();
      localByteArrayOutputStream.close();
      // On success the caller's stream is closed here.
      paramFileInputStream.close();
      String str2 = toHex(arrayOfByte1);
      return str2;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.e(tag, new StringBuilder(String.valueOf(localFileNotFoundException.getMessage())).toString());
    }
    catch (Exception p)
    {
      Log.e(tag, new StringBuilder(String.valueOf(p.getMessage())).toString());
    }
    return null;
  }

  private static String toHex(byte[] paramArrayOfByte)
  {
    char[] arrayOfChar2 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    char[] arrayOfChar1 = new char[2 * paramArrayOfByte.length];
    for (int i = 0; i < paramArrayOfByte.length; i++)
    {
      int j = paramArrayOfByte[i];
      // Shift binds tighter than &, so this is (j >>> 4) & 0xF; the mask drops sign extension,
      // e.g. byte 0xA0 is j = -96, giving A then 0, so {0x1F, 0xA0} becomes "1FA0".
      arrayOfChar1[(i * 2)] = arrayOfChar2[(0xF & j >>> 4)];
      arrayOfChar1[(1 + i * 2)] = arrayOfChar2[(j & 0xF)];
    }
    return new String(arrayOfChar1);
  }
}
