/*
 * Parcels a candidate selection list: the type, status and count ints, followed by a string array,
 * read back in exactly the write order.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class CandidateList implements Parcelable {

	private String tag = "CandidateList";
	private boolean enabled = true;
	private int type = 0;
	private int status = 0;
	private int count = 0;
	private String[] candidates = null;
	
	public CandidateList() {
		
	}

	/**
	 * The read order must match writeToParcel, because swapping any two reads would assign one int
	 * field's value to another.
	 */
	public CandidateList(Parcel p) {
		type = p.readInt();
		status = p.readInt();
		count = p.readInt();
		candidates = p.createStringArray();
	}

	public static final Parcelable.Creator CREATOR = new
		CandidateListCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(type);
		p.writeInt(status);
		p.writeInt(count);
		p.writeStringArray(candidates);
	}

}
