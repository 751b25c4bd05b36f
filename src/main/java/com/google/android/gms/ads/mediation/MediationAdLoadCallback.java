/*
 * Callback contract for a mediation ad load: onSuccess takes the loaded ad and returns its ad
 * callback, and onFailure receives the load error.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

import ads.AdLoadError;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    @RecentlyNonNull
    MediationAdCallbackT onSuccess(@RecentlyNonNull MediationAdT mediationAd);

    void onFailure(@RecentlyNonNull AdLoadError error);
}
