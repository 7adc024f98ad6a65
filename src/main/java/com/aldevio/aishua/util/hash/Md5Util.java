/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as uppercase hexadecimal, two
 * digits per byte, giving 32 characters.
 */
package com.aldevio.aishua.util.hash;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util
{
	public static String md5Hex(String srcstr)
	{
		byte[] b = null;
		MessageDigest instance = null;
		try {
			instance = MessageDigest.getInstance("MD5");
			instance.update(srcstr.getBytes("utf-8"));
			b = instance.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String str = "";
		for (int y = 0; y < b.length; y++) {
			// Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints "ff".
			// Single-digit values get a leading zero, so 10 prints "0a".
			int z = b[y] & 0x000000ff;
			String hexStr = Integer.toHexString(z);
			if (hexStr.length() == 1) {
				str = new StringBuilder(String.valueOf(str)).append("0")
						.append(Integer.toHexString(z)).toString();
			} else {
				str = new StringBuilder(String.valueOf(str)).append(Integer.toHexString(z))
						.toString();
			}
		}
		return str.toUpperCase();
	}
}
