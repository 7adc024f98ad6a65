/*
 * Parcels a certificate block list as a count plus three parallel arrays (serials, flags and
 * values). The Parcel constructor and writeToParcel use one fixed order.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class CertBlkList implements Parcelable {

	private String tag = "CertBlkList";
	private boolean enabled = true;
	private String[] serials = null;
	private int[] flags = null;
	private int[] values = null;
	private int count = 0;
	
	public CertBlkList() {
		
	}

	/**
	 * Each array is read into a new allocation, so its length comes from the parcel and need not
	 * equal count.
	 */
	public CertBlkList(Parcel p) {
		count = p.readInt();
		serials = p.createStringArray();
		flags = p.createIntArray();
		values = p.createIntArray();
	}

	public static final Parcelable.Creator CREATOR = new
		CertBlkListCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(count);
		p.writeStringArray(serials);
		p.writeIntArray(flags);
		p.writeIntArray(values);
	}

}
