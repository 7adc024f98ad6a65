/*
 * Carries a count and an array of AID strings across an Android Parcel. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, count first.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class AidList implements Parcelable {

	/**
	 * tag and enabled are never parceled, so a restored object keeps these initializer values.
	 */
	private String tag = "AidList";
	private boolean enabled = true;
	private String[] aids = null;
	private int count = 0;
	
	public AidList() {
		
	}

	public AidList(Parcel p) {
		count = p.readInt();
		aids = p.createStringArray();
	}

	public static final Parcelable.Creator CREATOR = new
		AidListCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(count);
		p.writeStringArray(aids);
	}

}
