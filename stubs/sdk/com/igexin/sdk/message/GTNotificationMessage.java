package com.igexin.sdk.message;

/** Stand-in (see GTPushMessage): a notification that arrived or was clicked. */
public class GTNotificationMessage extends GTPushMessage {
    private final String title, content, payload;

    public GTNotificationMessage(String appid, String taskId, String messageId, String pkgName, String clientId,
                                 String title, String content, String payload) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.title = title;
        this.content = content;
        this.payload = payload;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPayload() {
        return payload;
    }
}
