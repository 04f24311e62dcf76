/*
 * Receives push SDK callbacks on a background service and relays them to the React Native side.
 * Notification arrival and click callbacks become NotificationEvent maps carrying
 * notificationEventType, message_id, title, content and extras, and online-state changes go out as
 * onReceiveOnlineState events, all through the static sendEvent. Pass-through data messages are
 * acknowledged back to the SDK. When a React context exists, such a message also brings the app
 * forward if GetuiModule.isAppForeground reports it in the background. Shared state lives only in
 * GetuiModule's static fields, so events reach JS only after a GetuiModule has been constructed.
 */
package com.altatec;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

/**
 * Each override is a callback the push SDK invokes; the class keeps no per-instance state.
 */
public class GetuiIntentService extends GTIntentService {
    private static int cnt = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        GetuiLogger.log("onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        GetuiLogger.log("----------------------------------------------------------------------------------------------");
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // Acknowledges receipt for this task and message to the SDK before anything else; the
        // result is only logged, and a failure does not stop processing.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 60002);
        GetuiLogger.log("call sendFeedbackMessage" + " = " + (result ? "success" : "failed"));
        GetuiLogger.log("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            GetuiLogger.log("receiver payload = null");
        } else {
            // Decodes the payload with the platform default charset; the text is only logged below
            // and is not forwarded to JavaScript.
            String data = new String(payload);
            // A non-null reactContext means the React module has been built, and the app is then
            // brought to the front only when the lifecycle callbacks last saw a pause rather than
            // a resume. Without a React context, the SDK's default handling runs instead.
            if (GetuiModule.reactContext != null) {
                if(!GetuiModule.isAppForeground) {
                    GetuiModule.launchApp(context);
                }
            } else {
                super.onReceiveMessageData(context, msg);
            }
            GetuiLogger.log("receiver payload = " + data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        GetuiLogger.log("onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        GetuiLogger.log("onReceiveOnlineState -> " + (online ? "online" : "offline"));
        // JS receives {onReceiveOnlineState: "online"} or "offline" under an event of the same
        // name.
        WritableMap writableMap = Arguments.createMap();
        String onReceiveOnlineState = online ? "online": "offline";
        writableMap.putString("onReceiveOnlineState", onReceiveOnlineState);
        sendEvent("onReceiveOnlineState", writableMap);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        GetuiLogger.log("onReceiveCommandResult -> " + cmdMessage);
        // Action codes other than the four handled below produce nothing beyond the log line.
        int action = cmdMessage.getAction();

        // 10009: set tag, 10010: bind alias, 10011: unbind alias, 10006: feedback
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();
        String payload = msg.getPayload();

        GetuiLogger.log("onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content + "\npayload = " + payload);

        // Arrival and click build the same map and differ only in notificationEventType, so JS can
        // tell them apart with one NotificationEvent listener; appid, taskid, pkg and cid are
        // logged but not forwarded.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("notificationEventType", "notificationArrived");
        writableMap.putString("message_id", messageid);
        writableMap.putString("title", title);
        writableMap.putString("content", content);
        writableMap.putString("extras", payload);
        sendEvent("NotificationEvent", writableMap);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();
        String payload = msg.getPayload();

        GetuiLogger.log("onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content + "\npayload = " + payload);
        WritableMap writableMap = Arguments.createMap();
        // notificationOpened matches the value GetuiViewActivity and getRegistrationID emit, so
        // every open path looks alike to JS.
        writableMap.putString("notificationEventType", "notificationOpened");
        writableMap.putString("message_id", messageid);
        writableMap.putString("title", title);
        writableMap.putString("content", content);
        writableMap.putString("extras", payload);
        sendEvent("NotificationEvent", writableMap);
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        setTagCmdMsg.getSn();
        setTagCmdMsg.getCode();
    }

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        bindAliasCmdMessage.getSn();
        bindAliasCmdMessage.getCode();
    }

    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        unBindAliasCmdMessage.getSn();
        unBindAliasCmdMessage.getCode();
    }

    /**
     * Only logs the feedback fields; nothing is sent to JavaScript.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        GetuiLogger.log("onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Emits through the context GetuiModule stored statically. If that context is still null or
     * the bridge is gone, the Throwable catch logs the error and the event is dropped, so the
     * service keeps running.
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
