package com.aldevio.aishua.util.hash;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The message cipher of the client and the server: AES over the 16 bytes that the caller's
 * 32-digit MD5 hex key stands for, the result in Base64 so that it travels as a form value.
 */
public final class CipherUtil
{
	public static String encrypt(String plain, String key)
	{
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Returns "" when the text is not a message under this key, so that parsing it fails. */
	public static String decrypt(String cipherText, String key)
	{
		try {
			byte[] in = Base64.decode(cipherText.trim(), Base64.NO_WRAP);
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher cipher(int mode, String key) throws GeneralSecurityException
	{
		byte[] raw = new byte[key.length() / 2];
		for (int i = 0; i < raw.length; i++) {
			raw[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(raw, "AES"));
		return cipher;
	}
}
