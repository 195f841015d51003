/*
 * Pairs one ThirdOrderInfo with the list of ThirdDelivery entries stored as price. The getters
 * return the stored references, so changes made through them alter this object.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

public class ThirdDeliverySendInfo implements Serializable {

    private ThirdOrderInfo order;
    private List<ThirdDelivery> price;

    public ThirdOrderInfo getOrder() {
        return order;
    }

    public void setOrder(ThirdOrderInfo order) {
        this.order = order;
    }

    public List<ThirdDelivery> getPrice() {
        return price;
    }

    public void setPrice(List<ThirdDelivery> price) {
        this.price = price;
    }
}
