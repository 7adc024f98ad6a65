package android.witsi.arq;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an ArqMessage from a parcel laid out as command type, command id, data length and then
 * the data bytes.
 */
final class ArqMessageCreator implements Parcelable.Creator 
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int cmdType = parcel.readInt();
        int cmdId = parcel.readInt();
        int length = parcel.readInt();
        // The length is checked against the bytes left in the parcel before allocating, so a
        // negative or oversized value raises BadParcelableException.
        if (length < 0 || length > parcel.dataAvail()) {
            throw new BadParcelableException("Invalid data length: " + length);
        }
        byte data[] = new byte[length];
        parcel.readByteArray(data);
        // Type and id merge into one code: type 0x0a with id 0x04 gives 0x0a04.
        ArqMessage message = new ArqMessage(cmdType * 256 + cmdId, data);
        return message;
    }

    @Override
    public final Object[] newArray(int size)
    {
        ArqMessage messages[] = new ArqMessage[size];
        return messages;
    }
}
