package com.igexin.sdk;

/** Stand-in for the push SDK's exception (see PushManager). */
public class GetuiPushException extends Exception {
    public GetuiPushException(String message) {
        super(message);
    }
}
