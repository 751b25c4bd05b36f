package com.renralio.bluetooth.Ads;

import com.google.firebase.FirebaseApp;

import app.base.BaseApplication;

public class AppClass extends BaseApplication{
    public static AppClass instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set only after super.onCreate and Firebase initialization have
        // finished.
        FirebaseApp.initializeApp(this);
        instance = this;
    }
}
