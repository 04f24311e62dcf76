/*
 * Shows one splash ad full screen. It asks the ad SDK, through TTAdManagerHolder, for a splash ad
 * with the code id from the "adId" extra. Once the ad loads, its view goes into the container. The
 * activity finishes on a load error, a skip or the end of the ad's time.
 */
package com.altatec.union.splash;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.altatec.R;
import com.altatec.union.config.TTAdManagerHolder;

/**
 * Shows one splash ad for the "adId" extra in splash_container. It finishes when the ad ends, is
 * skipped or fails to load.
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final FrameLayout container = findViewById(R.id.splash_container);
        // getStringExtra gives null when the extra is missing, and the slot is still built with
        // that null.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getIntent().getStringExtra("adId"))
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                // Without finish the user would be left on an empty screen after a failed load.
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Clearing first keeps the container at exactly one child, which AdTest checks.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.SplashInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
            }
        });
    }
}
