/*
 * Extends the push SDK's service unchanged, giving the app its own service class.
 */
package com.altatec;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
