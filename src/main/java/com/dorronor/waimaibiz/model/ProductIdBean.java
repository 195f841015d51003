package com.dorronor.waimaibiz.model;

/** The product that was saved. */
public class ProductIdBean {
    /**
     * Null when the answer carries no id.
     */
    public String product_id;
}
