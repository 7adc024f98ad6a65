/*
 * Serves as CardBlkList's CREATOR, rebuilding instances via CardBlkList's Parcel constructor and
 * allocating CardBlkList-typed arrays.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class CardBlkListCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        return new CardBlkList(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CardBlkList[size];
    }
}
