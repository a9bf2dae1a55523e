/*
 * Declares a generic interface with two type parameters and one method, a, which takes a non-null
 * AdLoadInfo and uses neither type parameter.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import ads.AdLoadInfo;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {
    void a(@RecentlyNonNull AdLoadInfo adapterResponseInfo);
}
