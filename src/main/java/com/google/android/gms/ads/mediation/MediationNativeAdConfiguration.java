/*
 * Native-ad variant of the mediation configuration; its constructor hands context, strings, both
 * bundles, the flag, location and integers to the superclass in the same order.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import adinternal.AdOptions;

@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {
    public MediationNativeAdConfiguration(Context context, String str, Bundle bundle, Bundle bundle2, boolean z, Location location, int i, int i2, String str2, String str3, AdOptions adOptions) {
        super(context, str, bundle, bundle2, z, location, i, i2, str2, str3);
    }
}
