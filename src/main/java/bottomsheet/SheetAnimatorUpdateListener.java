/*
 * Updates the sheet's shape on each animator frame by passing the animated value, as a fraction,
 * to the behavior's shape drawable.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.SheetShapeDrawable;

public class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public SheetAnimatorUpdateListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects the animator to produce Float values, and any other value type throws
        // ClassCastException.
        float value = (float) animation.getAnimatedValue();
        final SheetShapeDrawable shapeDrawable = behavior.materialShapeDrawable;
        // While the behavior has no shape drawable, the frame is skipped rather than failing.
        if (shapeDrawable != null) {
            shapeDrawable.setFraction(value);
        }
    }
}
