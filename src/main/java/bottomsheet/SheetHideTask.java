/*
 * Holds a bottom sheet behavior and a hideable flag, both fixed at construction, as a ViewUtil
 * listener.
 */
package bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewutil.ViewUtil;

public class SheetHideTask implements ViewUtil.Listener {

    public final BottomSheetBehavior sheet;
    public final boolean hideable;

    public SheetHideTask(BottomSheetBehavior sheet, boolean hideable) {
        this.sheet = sheet;
        this.hideable = hideable;
    }
}
