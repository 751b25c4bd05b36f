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
		int current;
		switch (checkedId)
		{
			case R.id.dark_radio:
				dialog.dismiss();
				current = 2;
				activity.appPreferences.setThemeMode(current);
				ThemeHelper.applyNightMode(current);
				break;
			case R.id.light_radio:
				dialog.dismiss();
				current = 1;
				activity.appPreferences.setThemeMode(current);
				ThemeHelper.applyNightMode(current);
				break;
			case R.id.system_default:
				dialog.dismiss();
				current = 0;
				activity.appPreferences.setThemeMode(current);
				final int mode = -1;
				ThemeHelper.applyNightMode(mode);
				break;
		}
	}
}
