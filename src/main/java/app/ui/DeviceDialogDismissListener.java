/*
 * Dismisses the dialog it was built with when the view is clicked. The adapter argument is not
 * stored.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.renralio.bluetooth.DeviceListAdapter;

public class DeviceDialogDismissListener implements View.OnClickListener
{
	public final Dialog dialog;

	public DeviceDialogDismissListener(DeviceListAdapter adapter, Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
