package com.biz.httputils.mode;

import java.io.Serializable;

/** The customer's refund request: when and why. */
public class RefundInfo implements Serializable {
    /**
     * Kept as the server's strings; nothing here parses them.
     */
    public String dateline;
    public String reflect;
}
