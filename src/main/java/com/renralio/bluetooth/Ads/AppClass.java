package com.renralio.bluetooth.Ads;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import app.ads.InterstitialManager;
import app.ads.InterstitialPreloader;
import app.base.BaseApplication;

public class AppClass extends BaseApplication{
    public static AppClass instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set only after super.onCreate and Firebase initialization have
        // finished. The ads SDK reports ready later, and the preloader then loads the first
        // interstitial.
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new InterstitialPreloader(InterstitialManager.getInstance(), this));
        instance = this;
    }
}
