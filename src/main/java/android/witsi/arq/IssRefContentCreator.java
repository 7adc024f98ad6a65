/*
 * Rebuilds IssRefContent objects from a Parcel and allocates typed IssRefContent arrays for
 * Android's Parcelable creator contract.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class IssRefContentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new IssRefContent(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IssRefContent[size];
    }

}
