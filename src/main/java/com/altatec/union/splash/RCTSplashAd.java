/*
 * Lets JavaScript open a full-screen splash ad. loadAd puts the ad id into an intent for
 * SplashActivity, starts it from the current activity, and settles the promise with the outcome of
 * that start.
 */
package com.altatec.union.splash;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * JavaScript module "SplashAdMannager". loadAd launches SplashActivity with the given ad id.
 */
public class RCTSplashAd extends ReactContextBaseJavaModule {
    public final static String TAG = "SplashAdMannager";

    public RCTSplashAd(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void loadAd(String adId, Promise promise) {
        // This is null when no activity is in the foreground; the call on it below then throws,
        // and the catch rejects the promise.
        Activity currentActivity = getCurrentActivity();
        Log.d(TAG, adId);
        try {
            Intent intent = new Intent(getReactApplicationContext(), SplashActivity.class);
            intent.putExtra("adId", adId);
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.startActivity(intent);
            // Resolves once the activity is started, not when the splash ends.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("error", e.getMessage());
            Log.e(TAG, "start splash Activity error: ", e);
        }
    }

    @NonNull
    @Override
    public String getName() {
        // The tag is also the module name, so JavaScript finds this module as "SplashAdMannager".
        return TAG;
    }
}
