package com.biz.httputils.mode;

import java.io.Serializable;

/** A customer's review of an order, and the rider of an order (its mobile). */
public class Comment implements Serializable {
    /**
     * Strings exactly as sent; Gson maps them by field name.
     */
    public String comment_id;
    public String mobile;
}
