/*
 * Theme chooser for the main screen. Each recognised radio id closes the dialog, saves a theme
 * mode (1 for light, 2 for dark, 0 for system), applies the matching night mode and adds one to
 * the stored theme change count. Ids outside these three change nothing.
 */
package app.ui;

import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.theme.ThemeHelper;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.MainActivity;

public class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener
{

	public final MainActivity activity;
	public final AlertDialog dialog;

	public ThemeRadioListener(MainActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (checkedId == R.id.light_radio)
		{
			dialog.dismiss();
			activity.appPreferences.setThemeMode(1);
			ThemeHelper.applyNightMode(1);
			// The count is read, incremented and written back, so one accepted choice moves it
			// from, say, 4 to 5.
			activity.appPreferences.setThemeChangeCount(activity.appPreferences.getThemeChangeCount() + 1);
		}
		else if (checkedId == R.id.dark_radio)
		{
			dialog.dismiss();
			activity.appPreferences.setThemeMode(2);
			ThemeHelper.applyNightMode(2);
			activity.appPreferences.setThemeChangeCount(activity.appPreferences.getThemeChangeCount() + 1);
		}
		else if (checkedId == R.id.system_default)
		{
			dialog.dismiss();
			activity.appPreferences.setThemeMode(0);
			// System default is saved as mode 0 but applied to ThemeHelper as -1. It is the only
			// choice where the stored and applied values differ.
			ThemeHelper.applyNightMode(-1);
			activity.appPreferences.setThemeChangeCount(activity.appPreferences.getThemeChangeCount() + 1);
		}
	}
}
