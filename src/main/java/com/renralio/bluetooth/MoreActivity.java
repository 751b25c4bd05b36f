/*
 * Runs a settings screen whose back button and theme row share this activity as their click
 * listener. Each theme tap builds a new AlertDialog from theme_dialog and checks the radio button
 * for the stored mode. It then hands the dialog to MoreAlertDismissListener for the close icon and
 * to MoreThemeRadioListener for changes of choice.
 */
package com.renralio.bluetooth;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lite.bluetooth.auto.connector.pair.R;

import app.ui.MoreAlertDismissListener;
import app.ui.MoreThemeRadioListener;
import app.util.AppPreferences;

/**
 * The settings screen: its theme row opens the same theme dialog as the dashboard's drawer.
 */
public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and read on every theme tap for the stored mode.
     */
    public AppPreferences appPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        appPreferences = AppPreferences.getInstance(this);
        findViewById(R.id.back_press).setOnClickListener(this);
        findViewById(R.id.theme_drawer_id).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any click that is not back is taken to be the theme row, because only these two views
        // get this listener.
        if (view.getId() == R.id.back_press) {
            onBackPressed();
            return;
        }
        // The view is inflated with a null parent because setView gives it its place in the
        // dialog.
        View inflate = LayoutInflater.from(this).inflate(R.layout.theme_dialog, null);
        AlertDialog themeDialog = new AlertDialog.Builder(this).create();
        themeDialog.setView(inflate);
        // 0 selects system default and 1 selects light; any other stored mode shows dark.
        int checkedId = appPreferences.getThemeMode() == 0 ? R.id.system_default
                : appPreferences.getThemeMode() == 1 ? R.id.light_radio : R.id.dark_radio;
        ((RadioButton) inflate.findViewById(checkedId)).setChecked(true);
        // The stored mode is checked before the radio group listener is attached, so that first
        // check does not trigger a theme change.
        inflate.findViewById(R.id.close_bottom_sheet_icon_id).setOnClickListener(new MoreAlertDismissListener(this, themeDialog));
        ((RadioGroup) inflate.findViewById(R.id.radio_group)).setOnCheckedChangeListener(new MoreThemeRadioListener(this, themeDialog));
        // The window is checked for null before its background is made transparent, so that the
        // layout's own background shows.
        if (themeDialog.getWindow() != null) {
            themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        themeDialog.show();
    }
}
