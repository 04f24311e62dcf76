package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** Stand-in (see TTAdSdk): ad events beside playing; the stand-in sends none. */
public interface TTAdInteractionListener {
    void onAdEvent(int type, Map extra);
}
