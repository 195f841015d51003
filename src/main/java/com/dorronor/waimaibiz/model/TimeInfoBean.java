package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/** A time window, from stime to ltime ("08:00"). */
public class TimeInfoBean implements Serializable {
    /**
     * Both ends are kept as text, never parsed into times.
     */
    public String stime;
    public String ltime;
}
