/*
 * Carries the settings for loading a banner through mediation. Every constructor argument except
 * adSize goes unchanged, and in the same order, to the superclass constructor. adSize is kept in a
 * final field that getAdSize returns.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import ads.AdDimensions;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationBannerAdConfiguration extends MediationAdConfiguration {
  /**
   * Set once in the constructor and never reassigned, since the class has no setter.
   */
  private final AdDimensions adSize;

  public MediationBannerAdConfiguration(
      @RecentlyNonNull Context context,
      @RecentlyNonNull String adString,
      @RecentlyNonNull Bundle mediationExtras,
      @RecentlyNonNull Bundle serverParameters,
      boolean isTesting,
      Location location,
      int mTaggedForChildDirectedTreatment,
      int contentUrlVersion,
      @RecentlyNonNull final String publisherProvidedId,
      AdDimensions adSize,
      @RecentlyNonNull String vendorId) {
    super(
        context,
        adString,
        mediationExtras,
        serverParameters,
        isTesting,
        location,
        mTaggedForChildDirectedTreatment,
        contentUrlVersion,
        publisherProvidedId,
        vendorId);
    this.adSize = adSize;
  }

  public AdDimensions getAdSize() {
    return adSize;
  }
}
