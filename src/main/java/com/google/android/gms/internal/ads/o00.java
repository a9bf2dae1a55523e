package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class o00 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Fields missing from the parcel keep the default false.
        boolean booleanExtra = false;
        boolean booleanExtra2 = false;
        boolean booleanExtra3 = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Field ids 2, 3 and 4 fill the first, second and third n00 constructor arguments.
            // Unknown ids are skipped, so extra fields are tolerated.
            switch (ParcelReader.fieldId(header)) {
                case 2:
                    booleanExtra3 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    booleanExtra2 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    booleanExtra = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new n00(booleanExtra3, booleanExtra2, booleanExtra);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an n00 array of the given length with every entry null.
        return new n00[i];
    }
}
