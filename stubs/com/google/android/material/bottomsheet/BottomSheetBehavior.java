// Stand-in for Material components' BottomSheetBehavior: keeps only the sheet's state and its
// shape, as the callers in this tree use them.
package com.google.android.material.bottomsheet;

import android.view.View;

import shape.SheetShapeDrawable;

public class BottomSheetBehavior<V extends View> {

    // 3 expanded, 4 collapsed, 5 hidden
    public int state = 4;

    // The sheet's shape; null until set.
    public SheetShapeDrawable materialShapeDrawable;

    public void setState(int state) {
        this.state = state;
    }
}
