/*
 * Exposes RCTBannerView to React Native as a native view component named by TAG. React creates one
 * view per element and forwards the data prop to it, and the view's loaded ad is destroyed when
 * the element is dropped.
 */
package com.altatec.union.banner;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RCTBannerAdManager extends ViewGroupManager<RCTBannerView> {
    private ReactContext mContext;
    public static final String TAG = "RCTBannerView";

    public RCTBannerAdManager(ReactApplicationContext context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected RCTBannerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new RCTBannerView(reactContext);
    }

    /**
     * Each new data map from JavaScript goes straight to the view, which starts a fresh ad
     * request.
     */
    @ReactProp(name = "data")
    public void setData(RCTBannerView view,ReadableMap data){
        view.setData(data);
    }

    @Override
    public void onDropViewInstance(@NonNull RCTBannerView view) {
        super.onDropViewInstance(view);
        // Runs after the base class has dropped the view, so the ad it last loaded is released.
        view.destroyAd();
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }
}
