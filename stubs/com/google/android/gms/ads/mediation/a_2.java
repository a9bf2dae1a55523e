// Stand-in for the ad SDK's mediation a_2: only the constructor c_2 calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {
    public a_2(
            Context context,
            String adString,
            Bundle mediationExtras,
            Bundle serverParameters,
            boolean isTesting,
            Location location,
            int taggedForChildDirectedTreatment,
            int contentUrlVersion,
            String publisherProvidedId,
            String vendorId) {
    }
}
