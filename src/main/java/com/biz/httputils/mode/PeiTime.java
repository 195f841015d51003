package com.biz.httputils.mode;

import java.io.Serializable;

/** One delivery time slot of the shop, such as 09:00 to 11:00. */
public class PeiTime implements Serializable {
    /**
     * stime and ltime hold the slot's bounds as text, such as "09:00" and "11:00".
     */
    public String stime;
    public String ltime;
}
