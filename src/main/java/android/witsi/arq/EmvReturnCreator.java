/*
 * Gives Android's Parcel machinery a way to rebuild EmvReturn values: createFromParcel hands the
 * Parcel to EmvReturn's Parcel constructor, and newArray returns an EmvReturn array of the
 * requested size.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class EmvReturnCreator implements Parcelable.Creator {
    /**
     * 从 Parcel 中生成一个 EmvReturn
     * Parcel作为容器，可以通过方法writeParcelable(Parcelable p, int parcelableFlags)把实现Parcelable对象写入到Parcel容器中
     * 同样地，也可以通过readParcelable(ClassLoader loader)从Parcel读出Parcelable对象
     */
    @Override
    public final Object createFromParcel(Parcel source) {
        return new EmvReturn(source);
    }

    /**
     * 数组为一组实现化接口对象的数组
     */
    @Override
    public final Object[] newArray(int size) {
        return new EmvReturn[size];
    }

}
