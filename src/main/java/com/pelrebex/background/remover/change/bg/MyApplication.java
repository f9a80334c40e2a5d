/*
 * Sets up multidex, the API client, the API config and the ad manager when the application process
 * starts, before any activity is created.
 */
package com.pelrebex.background.remover.change.bg;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import ads.AdsManager;

import app.ads.AdHelper;

import config.ApiConfig;

import network.ApiClient;

public final class MyApplication extends MultiDexApplication {

    private Context appContext;
    private MyApplication application;

    @Override
    protected void attachBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        super.attachBaseContext(base);
        // Installed in attachBaseContext, ahead of onCreate, so classes in secondary dex files can
        // load from then on.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized first in onCreate, so ApiClient.instance is ready when activities such as
        // the feedback screen call it.
        ApiClient.init(this);
        ApiConfig.INSTANCE.init(this);
        appContext = this;
        application = this;
        AdsManager adsManager = AdsManager.instance;
        AdHelper adHelper = AdHelper.instance;
        adsManager.initialize(this, adHelper.decodeString("UiLrurPAHNuUxRLdfdB8VJ4MyzaIRcIuG9KX19xJH-A"),
                adHelper.decodeString("A86LAopDftL4958ORpqt-0BxEZ3YltBKkNxOaFf4-gS"), 50);
    }
}
