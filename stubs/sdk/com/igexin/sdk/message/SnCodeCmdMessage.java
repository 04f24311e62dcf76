package com.igexin.sdk.message;

/** Stand-in (see GTPushMessage): a command result with its serial number and result code. */
public class SnCodeCmdMessage extends GTCmdMessage {
    private final String sn, code;

    public SnCodeCmdMessage(int action, String appid, String clientId, String sn, String code) {
        super(action, appid, clientId);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
