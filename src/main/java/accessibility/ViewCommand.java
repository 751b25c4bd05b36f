package accessibility;

import android.view.View;

/**
 * An action run on a view, e.g. from accessibility.
 */
public interface ViewCommand {
    boolean performAction(View view, Arguments arguments);

    interface Arguments {
    }
}
