package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

import ads.AdLoadError;

/**
 * Parameters default to non-null, so implementers must neither receive nor return null.
 */
@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {
    @RecentlyNonNull
    MediationAdCallbackT f(@RecentlyNonNull MediationAdT mediationadt);

    void g(@RecentlyNonNull AdLoadError error);
}
