package shape;

import android.graphics.drawable.GradientDrawable;

/**
 * The sheet's background: rounded top corners at rest, square when fully expanded.
 */
public class SheetShapeDrawable extends GradientDrawable {

    public final float restingCornerRadius;

    public SheetShapeDrawable(float restingCornerRadius) {
        this.restingCornerRadius = restingCornerRadius;
        setFraction(0f);
    }

    /** Moves the shape from rest (0) to expanded (1); setCornerRadii redraws. */
    public void setFraction(float fraction) {
        float radius = restingCornerRadius * (1f - fraction);
        // Only the top corners are rounded; each corner takes an x and a y radius.
        setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
    }
}
