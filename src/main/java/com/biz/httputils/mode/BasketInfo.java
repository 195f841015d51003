package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/** One basket (bag) of an order and the products in it. */
public class BasketInfo implements Serializable {
    private String basket_title;
    /**
     * Null when the basket has no "product" key. Field names must match the server's keys.
     */
    private List<ProductInfo> product;

    public String getBasket_title() {
        return basket_title;
    }

    public List<ProductInfo> getProduct() {
        return product;
    }
}
