package com.biz.httputils.mode;

import java.io.Serializable;

/** One line of an order's income breakdown: what it is and its amount. */
public class PriceItemModel implements Serializable {
    public String title;
    /**
     * Display text. Parse it before adding prices up.
     */
    public String price;
}
