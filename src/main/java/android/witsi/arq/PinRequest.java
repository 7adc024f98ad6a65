/*
 * Holds the settings of a PIN entry request and writes them as a compact byte sequence;
 * PinInputService sends that sequence and multiplies getTimeout by 1000 for its own wait.
 */
package android.witsi.arq;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public final class PinRequest implements Serializable{
    /**
     * 输密类型
     */
    private int type;
    /**
     * 提示选项
     */
    private int option;
    /**
     * 密码格式
     */
    private int format;
    private int timeout;
    private byte maxLength;
    private byte textLength;
    private byte text[];

    /**
     * Defaults are timeout 60, maximum length 12 and no prompt text; the reset methods set type,
     * option and format to fixed nonzero codes.
     */
    public PinRequest()
    {
        type = 0;
        option = 0;
        format = 0;
        timeout = 60;
        maxLength = 12;
        textLength = 0;
    }

    /**
     * 写入输密请求。
     * @param buf outparam, 输出数据。
     * @return 写入数据的字节数。
     */
    protected final int writeTo(byte[] buf)
    {
        // Layout is type, option, format, timeout, max length and text length, one byte each, then
        // the text; e.g. 4 text bytes give 6 + 4 = 10 bytes. Text longer than buf makes arraycopy
        // throw IndexOutOfBoundsException, which PinInputService reports as -2.
        int pos = 0;

        buf[pos++] = (byte) (type & 0xff);
        buf[pos++] = (byte) (option & 0xff);
        buf[pos++] = (byte) (format & 0xff);
        // Timeouts above 255 are clamped to the one-byte maximum; e.g. 300 is sent as 0xFF.
        if (timeout > 255) {
            buf[pos] = (byte) 0xff;
            pos += 1;
        } else {
            buf[pos++] = (byte) (timeout & 0xff);
        }
        buf[pos++] = (byte) (maxLength & 0xff);
        buf[pos++] = (byte) (textLength & 0xff);
        if ((textLength & 0xff) > 0) {
            System.arraycopy(text, 0, buf, pos, textLength & 0xff);
            pos += textLength & 0xff;
        }

        return pos - 0;
    }

    public final void resetType() {
        type = 0x0C;
    }
    public final void setText(String _text) {
        // Text is encoded in GBK; a null argument leaves the previous text and length unchanged.
        if(_text != null)
        {
            try {
                text = _text.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only the low 8 bits of the byte count are kept, so a 300-byte text records 44 and
            // writeTo copies just 44 bytes.
            textLength = (byte) (0xff & text.length);
        }
    }
    public final void resetOption() {
        option = 0x18;
    }

    public final void resetFormat() {
        format = 0x01;
    }

    public final void resetTimeout() {
        timeout = 60;
    }
    public final int getTimeout() { return timeout; }
}
