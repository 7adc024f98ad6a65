/*
 * Parcels a count and an array of card strings, writing and reading them in that order so that
 * both sides stay aligned.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class CardBlkList implements Parcelable {

	private String tag = "CardBlkList";
	private boolean enabled = true;
	private String[] cards = null;
	/**
	 * count is parceled separately from the array and is not checked against cards.length.
	 */
	private int count = 0;
	
	public CardBlkList() {
		
	}

	public CardBlkList(Parcel p) {
		count = p.readInt();
		cards = p.createStringArray();
	}

	public static final Parcelable.Creator CREATOR = new
		CardBlkListCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(count);
		p.writeStringArray(cards);
	}

}
