// Stand-in for AndroidX DrawerLayout: a FrameLayout whose side child (layout_gravity start/left
// or end/right) is a drawer, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isSide(childSide(child))) {
                child.setVisibility(GONE);
            }
        }
    }

    /** Whether the drawer for this gravity is open (shown). */
    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** The drawer child for this gravity, or null. */
    public View findDrawerWithGravity(int gravity) {
        int side = absoluteSide(gravity);
        if (!isSide(side)) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (childSide(child) == side) {
                return child;
            }
        }
        return null;
    }

    /** Names the gravity for an error message. */
    public static String gravityToString(int gravity) {
        int side = absoluteSide(gravity);
        if (side == Gravity.LEFT) {
            return "LEFT";
        }
        if (side == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** Opens the drawer; animate is ignored. */
    public void openDrawer(View drawerView, boolean animate) {
        // A clickable drawer consumes its own touches, so they do not reach the content below.
        drawerView.setClickable(true);
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
    }

    /** Closes the drawer; animate is ignored. */
    public void closeDrawer(View drawerView, boolean animate) {
        drawerView.setVisibility(GONE);
    }

    private static int childSide(View child) {
        return absoluteSide(((FrameLayout.LayoutParams) child.getLayoutParams()).gravity);
    }

    // Horizontal part of the gravity, with start/end taken as left/right.
    private static int absoluteSide(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private static boolean isSide(int side) {
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }
}
