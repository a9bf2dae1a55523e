/*
 * Rebuilds an n00 from a safe-parcel-encoded Parcel. It reads the object header to learn where the
 * object ends, then walks each field header up to that point. It keeps booleans for field ids 2, 3
 * and 4 and skips any other id.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o00 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean booleanExtra = false;
        boolean booleanExtra2 = false;
        boolean booleanExtra3 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // Field 2 fills booleanExtra3, which becomes the first constructor argument; a
                    // field that is absent stays false.
                    booleanExtra3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    booleanExtra2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    booleanExtra = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new n00(booleanExtra3, booleanExtra2, booleanExtra);
    }

    @Override
    public final Object[] newArray(int i) {
        return new n00[i];
    }
}
