package com.biz.httputils.mode;

import java.io.Serializable;

/** A discount applied to an order. */
public class DiscountInfoBean implements Serializable {
    public String title;
    /**
     * The amount is text. Parse it before doing any arithmetic.
     */
    public String amount;
}
