// Stand-in for the ad SDK's n00: the three booleans o00 reads from a parcel.
package com.google.android.gms.internal.ads;

public final class n00 {
    public final boolean a;
    public final boolean b;
    public final boolean c;

    public n00(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
