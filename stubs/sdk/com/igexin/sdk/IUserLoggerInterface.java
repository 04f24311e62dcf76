package com.igexin.sdk;

/** Stand-in for the push SDK's logger hook (see PushManager). */
public interface IUserLoggerInterface {
    void log(String text);
}
