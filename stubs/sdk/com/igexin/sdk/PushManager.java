package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK and its server, which no registry serves: it keeps this device's
 * registration (a client id made once and kept for the app) and the push switch in the app's own
 * preferences, and talks to no server.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
    }

    private void log(String text) {
        if (logger != null) {
            logger.log("[push] " + text);
        }
    }

    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("cid")) {
            // This stub makes the client id locally from a random UUID and never calls the app's
            // GTIntentService, while the real SDK gets the id from its server and hands it over
            // through onReceiveClientId.
            prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        initialized = true;
        log("initialized, cid = " + prefs.getString("cid", null));
    }

    public String getClientid(Context context) {
        return initialized && context != null ? prefs(context).getString("cid", null) : null;
    }

    public void turnOnPush(Context context) {
        setPush(context, true);
    }

    public void turnOffPush(Context context) {
        setPush(context, false);
    }

    private void setPush(Context context, boolean on) {
        if (context != null) {
            prefs(context).edit().putBoolean("push", on).commit();
            log("push turned " + (on ? "on" : "off"));
        }
    }

    public boolean isPushTurnedOn(Context context) {
        return initialized && context != null && prefs(context).getBoolean("push", true);
    }

    /**
     * Nothing is sent in this stub; the result only tells whether the SDK was initialized and both
     * ids were given, whereas the real SDK reports the feedback to its server.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        boolean taken = initialized && taskid != null && messageid != null;
        log("feedback " + actionid + " for task " + taskid + ", message " + messageid + ": " + taken);
        return taken;
    }

    public void checkManifest(Context context) throws GetuiPushException {
        boolean pushService = false, intentService = false;
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (int i = 0; services != null && i < services.length; i++) {
                Class<?> type = Class.forName(services[i].name);
                pushService |= PushService.class.isAssignableFrom(type);
                intentService |= GTIntentService.class.isAssignableFrom(type);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new GetuiPushException(e.toString());
        }
        if (!pushService || !intentService) {
            throw new GetuiPushException("AndroidManifest.xml declares no service extending "
                    + (pushService ? "GTIntentService" : "PushService"));
        }
        log("manifest checked");
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        log("debug logger set");
    }

    public void openNotification(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
