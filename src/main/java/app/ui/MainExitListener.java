/*
 * Exit button handler. It dismisses the alert dialog first and only then finishes the main
 * activity, so the dialog is gone before the activity closes.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renralio.bluetooth.MainActivity;

public class MainExitListener implements View.OnClickListener {

    public final MainActivity activity;
    public final AlertDialog dialog;

    public MainExitListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        activity.finish();
    }
}
