/*
 * One click handler serves several buttons on the add-widget screen, and the action code given at
 * construction picks the branch. Code 0 goes back. Code 1 saves the selected device's name under
 * the preference key "getCurrentWidgetName" and then asks the launcher to pin a widget from
 * MyWidgetProvider. Any other code logs a cross-promotion event and opens a store listing.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.util.AppHelper;
import app.util.AppPreferences;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.AddWidgetActivity;
import com.renralio.bluetooth.widgetreceiver.MyWidgetProvider;

public final class AddWidgetClickListener implements View.OnClickListener
{
    public final int action;
    public final AddWidgetActivity activity;

    public AddWidgetClickListener(AddWidgetActivity addWidgetActivity, int action)
    {
        this.action = action;
        this.activity = addWidgetActivity;
    }

    @Override
    public final void onClick(View view)
    {
        int messageResId;
        switch(this.action)
        {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
				BluetoothDevice selectedDevice = this.activity.selectedDevice;
				// With no device selected, a prompt is shown and nothing is saved or pinned.
				if (selectedDevice == null)
				{
					messageResId = R.string.please_select_device_to_add;
				} else
				{
					AppPreferences.sharedPreferences.edit().putString("getCurrentWidgetName", selectedDevice.getName()).apply();
					// Pin requests need API 26 (Android O). Below that, the name is still saved
					// but the not-supported message is shown instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{
						AppWidgetManager appWidgetManager = this.activity.getSystemService(AppWidgetManager.class);
						ComponentName componentName = new ComponentName(this.activity, MyWidgetProvider.class);
						Bundle bundle = new Bundle();
						bundle.putString("ggg", "ggg");
						// On API 26 or later, a launcher that cannot pin returns quietly, with no
						// message to the user.
						if (appWidgetManager.isRequestPinAppWidgetSupported())
						{
							// The immutable broadcast PendingIntent targets MyWidgetProvider, so
							// the request returns to that provider.
							appWidgetManager.requestPinAppWidget(componentName, bundle, PendingIntent.getBroadcast(this.activity, 0, new Intent(this.activity, MyWidgetProvider.class), PendingIntent.FLAG_IMMUTABLE));
							return;
						}
						return;
					}
					messageResId = R.string.device_widget_not_support;
				}
                AppHelper.showMessage(this.activity, this.activity.getString(messageResId));
                
                return;
            default:
				Activity context = this.activity;
				AppHelper.logEvent(context, "tv_remote_cross_promo");
                try
				{
                    // Any exception from the launch is caught and ignored, for example when no
                    // activity can open the URL, so the click then does nothing.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.example.tvremote")));
                }
				catch (Exception e)
				{

				}
                return;
        }
    }
}
