package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in (see TTAdSdk): makes the object that loads ads. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }
}
