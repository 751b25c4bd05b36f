/*
 * Closes the alert dialog, then calls AppHelper.rateApp with the main activity. The rating flow
 * therefore starts with the dialog already dismissed.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util.AppHelper;

import com.renralio.bluetooth.MainActivity;

public class MainRateDismissListener implements View.OnClickListener
{
	public final MainActivity activity;
	public final AlertDialog dialog;

	public MainRateDismissListener(MainActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
		AppHelper.rateApp(activity);
	}
}
