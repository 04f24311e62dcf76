package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's C++ half (the JS engine and the CatalystInstance), which can't run on
 * the JVM. It is the app's ReactApplicationContext: it creates the native modules and view managers
 * from the packages of the application's ReactNativeHost as React Native does, lets JS call them,
 * and records each event emitted to JS through RCTDeviceEventEmitter.
 */
public class JsSide extends ReactApplicationContext {
    public final List<ReactPackage> packages;
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    /** Each event that reached JS, in order: its name and its data. */
    public final List<Map.Entry<String, Object>> events = new ArrayList<>();
    private int nextTag = 1;

    public JsSide(Application application) {
        super(application);
        packages = ((ReactApplication) application).getReactNativeHost().getPackages();
        for (ReactPackage reactPackage : packages) {
            // React Native's own package makes its modules and views lazily, by name, when JS asks.
            if (!(reactPackage instanceof TurboReactPackage)) {
                for (NativeModule module : reactPackage.createNativeModules(this)) {
                    modules.put(module.getName(), module);
                }
            }
            if (!(reactPackage instanceof ViewManagerOnDemandReactPackage)) {
                for (ViewManager manager : reactPackage.createViewManagers(this)) {
                    viewManagers.put(manager.getName(), manager);
                }
            }
        }
        for (NativeModule module : modules.values()) {
            module.initialize();
        }
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return super.getJSModule(jsInterface);
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                (name, data) -> events.add(new AbstractMap.SimpleEntry<>(name, data));
        return jsInterface.cast(emitter);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        return (T) modules.get(name);
    }

    /** The data of each event of that name that reached JS. */
    public List<Object> emitted(String name) {
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Object> event : events) {
            if (event.getKey().equals(name)) {
                data.add(event.getValue());
            }
        }
        return data;
    }

    /**
     * A promise as a JS-facing method gets it; what JS receives is added to answers: the value, or
     * "rejected CODE" (the real rejection builds a native map).
     */
    public static Promise promise(List<Object> answers) {
        return new PromiseImpl(args -> answers.add(args[0]), null) {
            @Override
            public void reject(String code, String message) {
                answers.add("rejected " + code);
            }
        };
    }

    /** Creates a view of that manager in the activity, with its first props, as the UIManager does. */
    public View createView(String manager, Activity activity, ReadableMap props) {
        return viewManagers.get(manager).createView(nextTag++, new ThemedReactContext(this, activity),
                new ReactStylesDiffMap(props), null, null);
    }

    /** Sets new props on a view, as the UIManager does. */
    @SuppressWarnings("unchecked")
    public void updateView(String manager, View view, ReadableMap props) {
        viewManagers.get(manager).updateProperties(view, new ReactStylesDiffMap(props));
    }
}
