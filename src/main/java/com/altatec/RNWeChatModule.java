/*
 * Bridges the WeChat open SDK to React Native JavaScript under the name "RNWeChat". init creates
 * and registers the shared IWXAPI handle, and the login, payment and install-check methods all go
 * through that handle. Results come back separately: whatever receives WeChat's callback intent
 * must pass it to the static handleIntent, which hands it to onResp on the instance saved by
 * initialize. onResp then emits a flat map as the "auth_response" device event. The api and module
 * fields are static so handleIntent can reach them without an instance, and
 * onCatalystInstanceDestroy clears both, so init has to run again after the bridge is rebuilt.
 */
package com.altatec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RNWeChatModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler {
    // Please fill in your own wechat APP ID.
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String NOT_REGISTERED = "registerApp required.";
    /**
     * Shared SDK handle, set only by init; isWXAppInstalled, requestPayment and sendAuthRequest
     * all dereference it, so JavaScript must call init first.
     */
    private static IWXAPI api;
    /**
     * Instance that receives SDK callbacks, set in initialize and cleared when the bridge is
     * destroyed.
     */
    private static RNWeChatModule module;
    public static ReactApplicationContext reactContext;

    public RNWeChatModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    /**
     * Does nothing before init or after destroy, so an intent arriving then produces no
     * auth_response event.
     */
    public static void handleIntent(Intent intent) {
        if (api != null) {
            Log.d("RNWeChat","handleIntet success");
            api.handleIntent(intent, module);
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        module = this;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (api != null) {
            api = null;
        }
        module = null;
    }

    @Override
    public String getName() {
        return "RNWeChat";
    }

    /**
     * No-op stubs that let a JavaScript NativeEventEmitter subscribe to this module; events are
     * emitted whether or not anyone has subscribed.
     */
    @ReactMethod
    public void addListener(String eventName) {
        // Intentionally empty.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Intentionally empty.
    }
    @ReactMethod
    public void init() {
        // The final true turns on the SDK's signature check for this app ID.
        api = WXAPIFactory.createWXAPI(reactContext, APP_ID, true);
        api.registerApp(APP_ID);
        // Registers the app ID again whenever WeChat broadcasts a refresh; every call to init adds
        // another receiver.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @ReactMethod
    public void isWXAppInstalled(Promise promise) {
        WritableMap map = Arguments.createMap();
        // Resolves an object {installed} rather than a bare boolean.
        map.putBoolean("installed", api.isWXAppInstalled());
        promise.resolve(map);
    }

    @ReactMethod
    public void requestPayment(ReadableMap order,Callback callback) {
        PayReq request = new PayReq();
        request.partnerId = order.getString("partnerId");
        request.prepayId= order.getString("prepayId");
        request.nonceStr = order.getString("nonceStr");
        request.timeStamp = order.getString("timeStamp");
        request.sign = order.getString("sign");
        request.packageValue = "Sign=WXPay";
        request.appId = APP_ID;
        Log.d("RNWeChat","getdata"+ order.getString("sign"));
        Log.d("RNWeChat","getdata"+ order.getString("extData"));

        boolean result = api.sendReq(request);
        callback.invoke(result);
    }



    @ReactMethod
    public void sendAuthRequest(Promise promise) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        WritableMap map = Arguments.createMap();
        map.putBoolean("success", api.sendReq(req));
        promise.resolve(map);
    }

    // The refresh broadcast comes from the WeChat app, so the receiver is exported from API 33 on.
    private void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        Log.d("RNWeChat","registerApp");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            reactContext.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            reactContext.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Requests started by WeChat itself are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // These four fields are set for every response; the branches below add a type and extra
        // fields, and a response of any other class gets no type key.
        WritableMap resp = Arguments.createMap();
        Log.d("RNWeChat",String.valueOf(baseResp.errStr));
        Log.d("RNWeChat",String.valueOf(baseResp.openId));

        resp.putInt("errCode", baseResp.errCode);
        resp.putString("errStr", baseResp.errStr);
        resp.putString("openId", baseResp.openId);
        resp.putString("transaction", baseResp.transaction);
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
            resp.putString("type", "SendAuth.Resp");
            resp.putString("code", newResp.code);
            resp.putString("state", newResp.state);
            resp.putString("url", newResp.url);
            resp.putString("lang", newResp.lang);
            resp.putString("country", newResp.country);
            Log.d("RNWeChat",String.valueOf(newResp.lang));
        }
        else if (baseResp instanceof SendMessageToWX.Resp) {
            resp.putString("type", "SendMessageToWX.Resp");
        }
        else if (baseResp instanceof PayResp) {
            PayResp newResp = (PayResp) baseResp;
            resp.putString("type", "PayReq.Resp");
            resp.putString("returnKey", newResp.returnKey);
        }

        // All response kinds share one event name, so JavaScript listeners must check type to tell
        // login, share and payment results apart.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("auth_response", resp);
    }

}
