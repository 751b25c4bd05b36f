/*
 * Applies the theme picked in the More screen's radio dialog. Each known choice closes the dialog,
 * saves a theme mode (2 for dark, 1 for light, 0 for system) and applies a night mode. The system
 * choice saves 0 but applies -1. Other ids do nothing.
 */
package app.ui;

import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.theme.ThemeHelper;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.MoreActivity;

public class MoreThemeRadioListener implements RadioGroup.OnCheckedChangeListener
{
	public final MoreActivity activity;
	public final AlertDialog dialog;

	public MoreThemeRadioListener(MoreActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			case R.id.dark_radio:
				dialog.dismiss();
				activity.appPreferences.setThemeMode(2);
				ThemeHelper.applyNightMode(2);
				break;
			case R.id.light_radio:
				dialog.dismiss();
				activity.appPreferences.setThemeMode(1);
				ThemeHelper.applyNightMode(1);
				break;
			case R.id.system_default:
				dialog.dismiss();
				activity.appPreferences.setThemeMode(0);
				ThemeHelper.applyNightMode(-1);
				break;
		}
	}
}
