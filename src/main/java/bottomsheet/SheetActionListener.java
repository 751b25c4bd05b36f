/*
 * Turns a fixed bottom-sheet state into a view command: performing it moves the stored
 * BottomSheetBehavior to that state and always reports the action as handled.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import accessibility.ViewCommand;

public class SheetActionListener implements ViewCommand {

    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetActionListener(BottomSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public boolean performAction(final View child, final ViewCommand.Arguments arguments) {
        sheet.setState(this.state);
        return true;
    }
}
