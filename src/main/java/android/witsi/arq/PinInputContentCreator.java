/*
 * Rebuilds PinInputContent objects from a Parcel and allocates typed PinInputContent arrays for
 * Android's Parcelable creator contract.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class PinInputContentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel arg0) {
        return new PinInputContent(arg0);
    }

    @Override
    public final Object[] newArray(int arg0) {
        return new PinInputContent[arg0];
    }
}
