/*
 * Rebuilds AmtInputContent objects from a Parcel and allocates typed AmtInputContent arrays, as
 * Android's Parcelable creator contract requires.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class AmtInputContentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel arg0) {
        return new AmtInputContent(arg0);
    }

    @Override
    public final Object[] newArray(int arg0) {
        return new AmtInputContent[arg0];
    }
}
