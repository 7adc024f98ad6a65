package zenmeza.qpos.comm;

/**
 * Hex text and the two-byte status form (a result code instead of data) of the qPOS channel.
 */
public final class HexUtil {

	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/** A result code (0 done, 7681 busy, 9986 send failed, 9990 timed out ...) as two bytes. */
	public static byte[] statusBytes(int code) {
		return new byte[] { (byte) (code >> 8), (byte) code };
	}

	/** The code of a two-byte status, -1 for anything else. */
	public static int statusCode(byte[] bytes) {
		if (bytes == null || bytes.length != 2) {
			return -1;
		}
		return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
	}
}
