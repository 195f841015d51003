package com.biz.httputils.mode;

import java.io.Serializable;

/** One entry of an order's status log: what happened and when (Unix seconds). */
public class OrderLogs implements Serializable {
    public String log;
    /**
     * Seconds, as text. Java times count milliseconds, so "60" becomes 60000.
     */
    public String dateline;
}
