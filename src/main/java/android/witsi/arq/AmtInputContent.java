/*
 * Parcels an amount and an amount type as two ints, which are read back in the same order they are
 * written.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class AmtInputContent implements Parcelable {

	private String tag = "AmtInputContent";
	private boolean enabled = true;
	/**
	 * This default applies only to the no-argument constructor; the Parcel constructor overwrites
	 * it with the parceled value.
	 */
	private int amount = 180;
	private int amountType = 0;
	
	public AmtInputContent() {
		
	}

	public AmtInputContent(Parcel p) {
		amount = p.readInt();
		amountType = p.readInt();
	}

	public static final Parcelable.Creator CREATOR = new
		AmtInputContentCreator(); 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(amount);
		p.writeInt(amountType);
	}

}
