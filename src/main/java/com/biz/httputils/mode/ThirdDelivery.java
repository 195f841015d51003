/*
 * Gson-filled record of a courier service, with a nested PriceData quote. Its fields are strings
 * as sent, so is_bind and can_use are compared as text, not as booleans. Only selected has a
 * setter, which lets a list keep the user's pick across rebinds.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/** A courier service: its binding to the shop, and its quote for an order. */
public class ThirdDelivery implements Serializable {
    private String name;
    private String logo;
    private String code;
    private String is_bind;
    private String link;
    private PriceData price_data;
    /**
     * Starts false and changes through setSelected; Gson fills it only if the JSON has a
     * "selected" key.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCode() {
        return code;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public String getLink() {
        return link;
    }

    public PriceData getPrice_data() {
        return price_data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The courier's quote: can_use "1" when it takes the order. */
    public static class PriceData implements Serializable {
        private String distance;
        private String can_use;
        private String price;
        private String coupon_fee;
        private String desc;
        /**
         * Gson maps field names as written, so this field expects the camel-case key
         * "orderNumber", unlike its snake-case neighbours.
         */
        private String orderNumber;

        public String getDistance() {
            return distance;
        }

        public String getCan_use() {
            return can_use;
        }

        public String getPrice() {
            return price;
        }

        public String getCoupon_fee() {
            return coupon_fee;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrderNumber() {
            return orderNumber;
        }
    }
}
