package com.altatec.union.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the ad SDK: init sets it up with the app's ad config, start starts it. Ads can only be
 * loaded once it has started.
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    // Please fill in your own Pangle APP ID.
    private static final String APP_ID = "YOUR_PANGLE_APP_ID";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(APP_ID).build());
    }

    public static void start(Context context) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "start success: " + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "start fail: " + code + ", " + msg);
            }
        });
    }
}
