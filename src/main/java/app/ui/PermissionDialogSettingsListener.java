package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Yes on the blocked-permission dialog: the permission can only be granted from this app's page in
 * the system settings.
 */
public class PermissionDialogSettingsListener implements View.OnClickListener
{
	public final Activity activity;
	public final Dialog dialog;

	public PermissionDialogSettingsListener(Activity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null)));
	}
}
