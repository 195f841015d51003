package com.dorronor.waimaibiz.model;

/**
 * Tells the app of an order event: type 0 a new order (of the "from" board), 10011 the printer's
 * connection or binding changed, 12138 an accepted order to print.
 */
public class OrderRefreshEvent {
    private final String orderId;
    /**
     * Compared with 0, 10011 and 12138. from matters only for type 0.
     */
    private final int type;
    private final String from;

    public OrderRefreshEvent(String orderId, int type, String from) {
        this.orderId = orderId;
        this.type = type;
        this.from = from;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
