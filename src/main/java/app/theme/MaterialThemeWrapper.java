/*
 * Gives a view a context that carries the style overlay named by its materialThemeOverlay
 * attribute, read from the XML attributes or the default style. It then applies the view's own
 * android:theme or app theme attribute on top of that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class MaterialThemeWrapper {
    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, com.lite.bluetooth.auto.connector.pair.R.attr.theme};
    public static final int[] OVERLAY_ATTRS = new int[]{com.lite.bluetooth.auto.connector.pair.R.attr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The overlay is looked up with the caller's default style attribute and resource, so a
        // style can supply it even when the XML does not.
        TypedArray a = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayThemeResourceId = a.getResourceId(0, 0);

        a.recycle();

        // This only matches an appcompat ContextThemeWrapper already built with this same overlay
        // id, and such a context is returned unchanged instead of being wrapped again.
        boolean wrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeResourceId;
        if (overlayThemeResourceId != 0 && !wrapped) {
            // Wrap context in a ContextThemeWrapper and then apply the theme given by the attributes
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayThemeResourceId);

            TypedArray themeResources = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int themeResourceId1 = themeResources.getResourceId(0, 0);
            int themeResourceId2 = themeResources.getResourceId(1, 0);
            themeResources.recycle();

            int overlayResourceId = 0;
            // The platform android:theme at index 0 is preferred over the app theme attribute at
            // index 1. If neither is set, the wrapper keeps only the overlay.
            if (themeResourceId1 != 0) {
                overlayResourceId = themeResourceId1;
            } else if (themeResourceId2 != 0) {
                overlayResourceId = themeResourceId2;
            }

            if (overlayResourceId != 0) {
                // Force is true, so these values replace any the overlay already set on the same
                // attributes.
                themedContext.getTheme().applyStyle(overlayResourceId, true);
            }
            return themedContext;
        }

        return context;
    }
}
