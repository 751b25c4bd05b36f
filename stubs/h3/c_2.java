// Stand-in for the Google Mobile Ads SDK: the native ad loader, as built.
package h3;

import android.content.Context;

import k4.rk;
import k4.xl;

public class c_2 {
    public final rk a;
    public final Context b;
    public final xl c;

    public c_2(Context context, xl loader, rk requestMapper) {
        this.b = context;
        this.c = loader;
        this.a = requestMapper;
    }
}
