// Stand-in for a small AndroidX helper: starts a StringBuilder with a given text.
package androidx.activity.result;

public final class a_2 {

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
