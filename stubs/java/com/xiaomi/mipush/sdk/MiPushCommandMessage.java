package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's command message (the SDK can't be had here): the result of a
 * command the device asked of the push service, such as "register".
 */
public class MiPushCommandMessage {
    private final String command;
    private final long resultCode;
    private final String reason;

    public MiPushCommandMessage(String command, long resultCode, String reason) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }
}
