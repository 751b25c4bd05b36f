/*
 * Dismisses the main screen's alert dialog on click. Nothing else runs, and the activity argument
 * is not kept.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renralio.bluetooth.MainActivity;

public class MainAlertDismissListener implements View.OnClickListener
{
	public final AlertDialog dialog;

	public MainAlertDismissListener(MainActivity activity, AlertDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
