package zenmeza.qpos.comm;

/**
 * A qPOS command that did not complete: code is the reader's result byte, or the channel's code
 * (7682 error, 9986 send failed, 9989 interrupted, 9990 timed out, 9991 bad packet).
 */
public class QposException extends Exception {
	public static final int CANCELLED = 0x0A;
	public static final int NO_CARD = 0x02;
	public final int code;

	public QposException(int code) {
		super("qpos " + code);
		this.code = code;
	}
}
