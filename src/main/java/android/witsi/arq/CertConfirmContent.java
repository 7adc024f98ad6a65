/*
 * Parcels a certificate confirmation: a type int, then the certificate and confirmation strings,
 * restored in the same order.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class CertConfirmContent implements Parcelable {

	private String tag = "CertBlkList";
	private boolean enabled = true;
	private int type = 0;
	private String certificate = null;
	private String confirmation = null;

	public CertConfirmContent() {
		
	}

	public CertConfirmContent(Parcel p) {
		type = p.readInt();
		// readString mirrors writeString, so a null certificate or confirmation survives the round
		// trip as null.
		certificate = p.readString();
		confirmation = p.readString();
	}

	public static final Parcelable.Creator CREATOR = new
		CertConfirmContentCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(type);
		p.writeString(certificate);
		p.writeString(confirmation);
	}

}
