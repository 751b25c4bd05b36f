/*
 * Updates every placed instance of the widget with the name stored under getCurrentWidgetName in
 * app_preferences. When no name is stored it falls back to the saved_device_name string.
 */
package com.renralio.bluetooth.widgetreceiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.lite.bluetooth.auto.connector.pair.R;

import app.util.AppPreferences;

/**
 * The home-screen widget pinned from AddWidgetActivity: it shows the chosen device's name.
 */
public class MyWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Called only so that it fills the static sharedPreferences field read on the next line;
        // without it that field can still be null in a fresh process.
        AppPreferences.getInstance(context);
        String name = AppPreferences.sharedPreferences.getString("getCurrentWidgetName", context.getString(R.string.saved_device_name));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.device_widget);
        views.setTextViewText(R.id.tv_name, name);
        // One RemoteViews is pushed to every id in the batch, so all of the widgets show the same
        // name.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
