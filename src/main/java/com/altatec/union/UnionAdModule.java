/*
 * Exposes initAd to JavaScript as "UnionAdModule". It calls TTAdManagerHolder's init and then its
 * start.
 */
package com.altatec.union;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.altatec.union.config.TTAdManagerHolder;

public class UnionAdModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public UnionAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void initAd(){
        // init runs before start, and both calls get the application context instead of the React
        // context.
        TTAdManagerHolder.init(reactContext.getApplicationContext());
        TTAdManagerHolder.start(reactContext.getApplicationContext());
    }

    @Override
    public String getName() {
        return "UnionAdModule";
    }
}
