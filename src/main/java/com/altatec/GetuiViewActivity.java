/*
 * Handles a tapped notification without showing a layout: it saves the intent's payload extra in
 * the data preferences, starts MainActivity with the stack above it cleared, emits a
 * notificationOpened event, then finishes at once. Saving the payload lets
 * GetuiModule.getRegistrationID replay it later if the React context could not take the immediate
 * event.
 */
package com.altatec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class GetuiViewActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetuiLogger.log("start getui Activity");
        String payload = null;
        Intent intent = getIntent();
        if (intent != null) {
            GetuiLogger.log("start getui intent");
            payload = intent.getStringExtra("payload");
            SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // With no payload extra this stores null, which SharedPreferences treats as removing
            // the key.
            editor.putString("payload", payload);
            // commit writes synchronously, so the value is stored before MainActivity starts and
            // JS can ask for it.
            editor.commit();
            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("notificationEventType", "notificationOpened");
            writableMap.putString("extras", payload);
            sendEvent("NotificationEvent", writableMap);
        }
        // Finishes in every case, so this activity does not stay on the back stack.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GetuiLogger.log("new getui Activity");
        if (intent != null) {
            intent.getStringExtra("payload");
            GetuiLogger.log("start getui Activity");
        }
    }
    /**
     * Same guarded emit as the other copies: a null React context yields only a log line.
     */
    public static void sendEvent(String eventName, WritableMap params) {
        try {
            GetuiModule.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } catch (Throwable e) {
            GetuiLogger.log("sendEvent error:" + e.getMessage());
        }
    }
}
