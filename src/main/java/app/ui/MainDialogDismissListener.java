/*
 * Closes the main screen's dialog it was built with on click. The activity argument is not stored.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.renralio.bluetooth.MainActivity;

public class MainDialogDismissListener implements View.OnClickListener
{
	public final Dialog dialog;

	public MainDialogDismissListener(MainActivity activity, Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
