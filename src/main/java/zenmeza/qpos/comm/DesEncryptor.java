/*
 * Encrypts data with single DES in ECB mode without padding and returns null on any failure. The
 * data length must be a multiple of 8 bytes, and DESKeySpec needs at least 8 key bytes and uses
 * only the first 8.
 */
package zenmeza.qpos.comm;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import zenmeza.qpos.util.DebugLog;

/**
 * @Description:  DES(ECB, 无填充)加密
 */
final class DesEncryptor {
	
    public static byte[] encrypt(byte[] keyBytes, byte[] data) {
		try {
			SecureRandom random = new SecureRandom();
			DESKeySpec desKey = new DESKeySpec(keyBytes);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
			return cipher.doFinal(data);
		} catch (Exception e) {
			DebugLog.log("DES算法，加密数据出错！");
			return null;
		}
	}
}
