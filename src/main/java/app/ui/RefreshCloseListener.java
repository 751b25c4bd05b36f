/*
 * Close icon of the refresh dialog. It only dismisses the dialog. The activity argument is not
 * kept.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renralio.bluetooth.DetailsActivity;

public class RefreshCloseListener implements View.OnClickListener
{
	public final AlertDialog dialog;

	public RefreshCloseListener(DetailsActivity activity, AlertDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
