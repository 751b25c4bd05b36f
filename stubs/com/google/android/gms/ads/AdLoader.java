// Stand-in for the Google Mobile Ads SDK: the native ad loader, as built.
package com.google.android.gms.ads;

import android.content.Context;

import k4.rk;
import k4.xl;

public class AdLoader {
    public final rk a;
    public final Context b;
    public final xl c;

    public AdLoader(Context context, xl loader, rk requestMapper) {
        this.b = context;
        this.c = loader;
        this.a = requestMapper;
    }
}
