package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in (see TTAdSdk): a splash ad; its view ends by itself after a countdown, or when tapped. */
public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(SplashInteractionListener listener);

    interface SplashInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
