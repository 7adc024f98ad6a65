/*
 * Holds the outcome of an EMV step. parse decodes a raw reply buffer holding a status, BCD result
 * and code fields, four flag bytes, an optional 8-byte block and a length-prefixed payload. The
 * getters expose what parse decoded, so they reflect a reply only after parse has run. The same
 * fields also travel across a Parcel, with the four flags packed into one boolean array.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class EmvReturn implements Parcelable {

	private String tag = "EmvReturn";
	private boolean enabled = true;
	private int result = 0;
	private int code = -1;
	private boolean approved = false;
	private boolean online = false;
	private boolean pinRequired = false;
	private boolean hasData = false;
	private byte[] shortData = new byte[8];
	private int dataLength = 0;
	private byte[] payload = new byte[512];
	
	public EmvReturn() {
		
	}

	public EmvReturn(Parcel p) {
		// The size must match the four flags packed by writeToParcel, because readBooleanArray
		// fills a preallocated array.
		boolean[] b = new boolean[4];
		result = p.readInt();
		code = p.readInt();
		p.readBooleanArray(b);
		approved = b[0];
		online = b[1];
		pinRequired = b[2];
		hasData = b[3];
		// readByteArray fills the existing 8- and 512-byte buffers, so the parceled arrays must
		// keep those sizes.
		p.readByteArray(shortData);
		dataLength = p.readInt();
		p.readByteArray(payload);
	}

	public static final Parcelable.Creator CREATOR = new
		EmvReturnCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(result);
		p.writeInt(code);
		p.writeBooleanArray(new boolean[]{approved, online, 
				pinRequired, hasData});
		p.writeByteArray(shortData);
		p.writeInt(dataLength);
		p.writeByteArray(payload);
	}

	public final int getResult() {
		return result;
	}

	protected final int parse(byte[] buf) {
		int ptr = 0;

		// A nonzero status in the first two bytes marks failure: result becomes -1 and 0 is
		// returned with nothing else parsed. Buffers shorter than the fixed header throw
		// ArrayIndexOutOfBoundsException.
		if (buf[0] != 0 || buf[1] != 0) {
			this.result = -1;
			return ptr;
		}
		// both codes arrive offset by 10000
		result = (int)ArqConverter.bcdRangeToLong(buf, 2, 
				4) - 10000;
		code = (int)ArqConverter.bcdRangeToLong(buf, 
			6, 4) - 10000;
		approved = (buf[10] > 0) ? true : false;
		online = (buf[11] > 0) ? true : false;
		pinRequired = (buf[12] > 0) ? true : false;
		hasData = (buf[13] > 0) ? true : false;
		// Layout so far: bytes 0-1 hold the status, 2-5 the result, 6-9 the code and 10-13 the
		// flags, so parsing continues at offset 14.
		ptr = 14;
		// The 8-byte block is present only when the data flag is set, so the 2-byte length field
		// sits at offset 14 or 22.
		if (hasData) {
			System.arraycopy(buf, ptr, shortData, 0,
					8);
			ptr += 8;
		}
		this.dataLength = (int) ArqConverter.bcdRangeToLong(buf, ptr,  
				2);
		ptr += 2;
		// Rejects a length above the 512-byte buffer or beyond the input. For example, a 20-byte
		// buffer claiming 10 bytes after offset 16 (26 > 20) sets result to -1 and returns the
		// offset past the length field.
		if (this.dataLength < 0 || this.dataLength > payload.length
				|| ptr + this.dataLength > buf.length) {
			this.dataLength = 0;
			this.result = -1;
			return ptr;
		}
		if (this.dataLength > 0) {
			System.arraycopy(buf, ptr, payload, 0,  dataLength);
			ptr += dataLength;
		}
		// Returns the number of bytes consumed, e.g. 16 + dataLength when no 8-byte block is
		// present.
		return ptr;
	}

	public final boolean isApproved() {
		return this.approved;
	}
	
	public final boolean isOnline() {
		return this.online;
	}

	public final boolean isPinRequired() {
		return this.pinRequired;
	}
	
	public final boolean hasData() {
		return this.hasData;
	}
	
	/**
	 * Returns the internal array itself; its contents come from a parse only when hasData was set.
	 */
	public final byte[] getShortData() {
		return this.shortData;
	}
	
	public final int getDataLength() {
		return this.dataLength;
	}
	
	/**
	 * Returns the internal 512-byte buffer; only the first getDataLength() bytes come from the
	 * last parse.
	 */
	public final byte[] getPayload() {
		return payload;
	}
}
