/*
 * Wraps a command id and a byte payload for parceling. The constructor splits the id into a
 * high-byte type and a low-byte id, copies the payload and logs both parts. writeToParcel then
 * emits type, id, length and bytes in that order, so any reader must consume them in the same
 * sequence.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ArqMessage implements Parcelable {

	/**
	 * Sparse table of provider command names: slots 0, 2, 3, 14 and 16 are left null.
	 */
	private String[] commands = 
		new String[19];
	private int cmdType = 0; 
	private int cmdId = 0;
	private int length = 0;
	private byte[] data = null;
	
	public ArqMessage(int cmdId, byte[] data) {
		
		commands[1] = 
			"emv.provider.emv_return";
		commands[4] = 
			"emv.provider.rf_power_down";
		commands[5] = 
			"emv.provider.prompt_dialog";
		commands[6] = 
			"emv.provider.confirm_dialog";
		commands[7] = 
			"emv.provider.acctype_Sel_dialog";
		commands[8] = 
			"emv.provider.issRef_dialog";
		commands[9] = 
			"emv.provider.candidate_Sel_dialog";
		commands[10] = 
			"emv.provider.cert_confirm_dialog";
		commands[11] = 
			"emv.provider.pin_input_notification";
		commands[12] = 
			"emv.provider.pin_input_count";
		commands[13] = 
			"emv.provider.pin_finish_notification";
		commands[15] = 
			"emv.provider.amt_input_notification";
		commands[17] = 
			"emv.provider.amt_finish_notification";
		commands[18] = 
			"emv.provider.amt_input_val";
		
		// Example: 0x0112 gives cmdType 1 and cmdId 0x12 (18); the 0xFF masks drop any bits above
		// the low 16.
		this.cmdType = (cmdId >> 8) & 0xFF;
		this.cmdId = cmdId & 0xFF;
		// A null data array throws NullPointerException here; an empty array gives length 0 and an
		// empty copy.
		this.length = data.length;
		
		Log.i("Message", "cmdType = " + cmdType);
		Log.i("Message", "cmdId = " + this.cmdId);
		
		// The bytes are copied, so later changes to the caller's array do not alter this message.
		this.data = new byte[length];
		for (int i = 0; i < length; i++) {
			this.data[i] = data[i];
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(cmdType);
		p.writeInt(cmdId);
		p.writeInt(length);
		p.writeByteArray(data);
	}
	
	public static final Parcelable.Creator CREATOR = new
		ArqMessageCreator(); 

}
