/*
 * Parcels an issuer reference string followed by a status int, and reads them back in the same
 * order.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class IssRefContent implements Parcelable {

	/**
	 * tag and enabled are not parceled, so restored objects keep these initializer values.
	 */
	private String tag = "CertBlkList";
	private boolean enabled = true;
	private String issuerRef = null;
	private int status = 0;
	
	public IssRefContent() {
		
	}

	public IssRefContent(Parcel p) {
		issuerRef = p.readString();
		status = p.readInt();
	}

	public static final Parcelable.Creator CREATOR = new
		IssRefContentCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeString(issuerRef);
		p.writeInt(status);
	}

}
