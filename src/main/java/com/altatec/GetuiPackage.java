/*
 * Registers GetuiModule with React Native and sets the global logging switch, which the
 * no-argument constructor turns on. Each createNativeModules call builds a new module, replacing
 * GetuiModule's static React context; no view managers are provided.
 */
package com.altatec;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GetuiPackage implements ReactPackage {

    public GetuiPackage(boolean enable) {
        GetuiLogger.ENABLE = enable;
    }

    public GetuiPackage() {
        GetuiLogger.ENABLE = true;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule> asList(new GetuiModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
