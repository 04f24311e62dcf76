/*
 * React Native module whose loadAd starts FullScreenActivity with the ad id, launched from the
 * current activity. The promise reports only whether the activity could be started, not whether an
 * ad loaded or was shown.
 */
package com.altatec.union.fullAd;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RCTFullAd extends ReactContextBaseJavaModule {
    private ReactContext mContext;
    public final static String TAG = "FullVideoMannage";

    public RCTFullAd(@NonNull ReactApplicationContext reactContext) {
        mContext = reactContext;
    }

    @ReactMethod
    public void loadAd(String adId, Promise promise) {
        // Null when no activity is in the foreground; the resulting NullPointerException is caught
        // below and rejects the promise.
        Activity currentActivity = mContext.getCurrentActivity();
        Log.d(TAG, adId);
        try {
            Intent intent = new Intent(mContext, FullScreenActivity.class);
            intent.putExtra("adId", adId);//传递参数到Activity
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.startActivityForResult(intent, 10000);
            promise.resolve(true);

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("error", e.getMessage());
            Log.e(TAG, "start reward Activity error: ", e);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }
}
