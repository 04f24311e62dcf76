package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK, an ad service that no registry serves and that is not rebuilt:
 * it talks to no server. Once set up with an app id and started, every load with a code id hands
 * over one ad that plays through by itself when shown; before that, loads answer onError. Its state
 * belongs to the app that set it up, as it lives in the app's process.
 */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static Context app;
    private static TTAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        app = context.getApplicationContext();
        config = adConfig;
        started = false;
    }

    public static void start(Callback callback) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            callback.fail(4000, "init the SDK with an app id first");
            return;
        }
        started = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return started;
    }

    static boolean isStartedFor(Context context) {
        return started && app == context.getApplicationContext();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
