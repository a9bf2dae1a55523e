// Stand-in for the ad SDK's mediation ad configuration: only the constructor MediationBannerAdConfiguration calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationAdConfiguration {
    /**
     * Every argument is dropped here, whereas the ad SDK's class keeps them for its getters.
     */
    public MediationAdConfiguration(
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
