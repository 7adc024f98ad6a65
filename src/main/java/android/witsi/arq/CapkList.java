/*
 * Parcels parallel name and index arrays together with a count. The Parcel constructor and
 * writeToParcel share the order count, names, indexes.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class CapkList implements Parcelable {

	/**
	 * tag and enabled are not parceled, so a restored list keeps the initializer values.
	 */
	private String tag = "capkList";
	private boolean enabled = true;
	private String[] names = null;
	private int[] indexes = null;
	private int count = 0;
	
	public CapkList() {
		
	}

	public CapkList(Parcel p) {
		count = p.readInt();
		names = p.createStringArray();
		indexes = p.createIntArray();
	}

	public static final Parcelable.Creator CREATOR = new
		CapkListCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(count);
		p.writeStringArray(names);
		p.writeIntArray(indexes);
	}

}
