/*
 * React Native module that opens RewardActivity for a given ad id and passes the activity's
 * results to JavaScript as device events. The context sits in a static field so RewardActivity,
 * which holds no module reference, can emit events through sendEvent.
 */
package com.altatec.union.reward;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RCTRewardAd extends ReactContextBaseJavaModule {
    /**
     * Set by the constructor, so sendEvent only works after a module instance has been created.
     */
    private static ReactApplicationContext mContext;
    public final static String TAG = "RewardedVideoMannager";

    public RCTRewardAd(@NonNull ReactApplicationContext reactContext) {
        mContext = reactContext;
    }

    @ReactMethod
    public void showAd(String adId, Promise promise) {
        Activity currentActivity = mContext.getCurrentActivity();
        Log.d(TAG, adId);
        try {
            // The ad id travels to RewardActivity as the adId extra, which its getExtraInfo reads.
            Intent intent = new Intent(mContext, RewardActivity.class);
            intent.putExtra("adId", adId);//传递参数到Activity
            currentActivity.overridePendingTransition(0, 0);
            currentActivity.startActivityForResult(intent, 10000);
            // Resolves as soon as the activity is started; the reward outcome arrives later as an
            // event.
            promise.resolve(true);

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("error", e.getMessage());
            Log.e(TAG, "start reward Activity error: ", e);
        }
    }

    /**
     * Emits on the device event emitter, so JavaScript code subscribed to the event name receives
     * params as the payload.
     */
    public static void sendEvent(String eventName, WritableMap params) {
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * These methods keep no listener count; events are emitted whether or not anything subscribed.
     */
    @ReactMethod
    public void addListener(String eventName) {

    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }
}
