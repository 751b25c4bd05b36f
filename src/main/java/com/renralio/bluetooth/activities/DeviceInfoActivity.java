/*
 * Fills an information screen with facts about the phone: build identifiers, Android release and
 * SDK level, screen size class, pixel dimensions, and whether the system reports Bluetooth
 * support. All values are read once in onCreate. The on-screen back button and system back share
 * onBackPressed, which advances the preference counter while it is enabled.
 */
package com.renralio.bluetooth.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lite.bluetooth.auto.connector.pair.R;

import androidx.appcompat.app.AppCompatActivity;
import app.util.AppPreferences;

public class DeviceInfoActivity extends AppCompatActivity {
    public AppPreferences appPreferences;
    @Override
    public void onBackPressed() {
        // The counter only advances while isCounterEnabled is true, but the screen is left every
        // time.
        if (appPreferences.isCounterEnabled()) {
            appPreferences.setAppOpenTimesStart(appPreferences.getAppOpenTimesStart() + 1);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        appPreferences = AppPreferences.getInstance(this);

        TextView tvModel = findViewById(R.id.tvModel);
        TextView tvManufacture = findViewById(R.id.tvManufacture);
        TextView tvBrand = findViewById(R.id.tvBrand);
        TextView tvVersion = findViewById(R.id.tvVersion);
        TextView tvSDK = findViewById(R.id.tvSDK);
        TextView tvId = findViewById(R.id.tvID);
        TextView tvScreenSize = findViewById(R.id.tvScreenSize);
        TextView tvWidth = findViewById(R.id.tvWidth);
        TextView tvHeight = findViewById(R.id.tvheight);
        TextView tvDimension = findViewById(R.id.tvDimension);
        TextView tvBluetoothFeature = findViewById(R.id.tvBtfeature);
        TextView tvSmartSupport = findViewById(R.id.tvSmartSupport);


        // These metrics are read before the try block and supply the width, height and dimension
        // texts below.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        findViewById(R.id.back_press).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Any exception stops filling the remaining fields, which then keep their layout text.
        try {
            // Appending an empty string turns each value into text; a null field would show as
            // null.
            tvModel.setText(Build.MODEL + "");
            tvManufacture.setText(Build.MANUFACTURER + "");
            tvBrand.setText(Build.BRAND + "");
            tvVersion.setText(Build.VERSION.RELEASE + "");
            tvSDK.setText(Build.VERSION.SDK_INT + "");
            tvId.setText(Build.ID + "");

            String size = "";
            // Masking keeps only the size bucket. Extra-large screens and undefined sizes fall to
            // the default and show a single space, while a typical phone yields Normal.
            switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    size = "Large";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    size = "Normal";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    size = "Small";
                    break;

                default:
                    size = " ";
                    break;
            }
            tvScreenSize.setText(size + "");
            tvWidth.setText(outMetrics.widthPixels + "");
            tvHeight.setText(outMetrics.heightPixels + "");
            tvDimension.setText(outMetrics.widthPixels + " x " + outMetrics.heightPixels);

            // Shows the literal true or false returned by the feature check.
            tvBluetoothFeature.setText(getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) + "");

            // This field is set to Yes without any check.
            tvSmartSupport.setText("Yes");

        } catch (Exception ignore) {
        }
    }
}
