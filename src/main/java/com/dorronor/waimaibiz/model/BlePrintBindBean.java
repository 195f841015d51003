package com.dorronor.waimaibiz.model;

import java.util.List;

/**
 * The shop's printer binding: the printers bound on its other devices and the new-order print
 * settings ("1" on): a separate ticket for new orders, and a ticket for a reminded order.
 */
public class BlePrintBindBean {
    /**
     * Null when the answer carries no records. There are no setters, so values come only from the
     * parsed answer.
     */
    private List<ShopBindRecord> records;
    /**
     * "1" turns the setting on. Any other value, or null, leaves it off.
     */
    private String alone_print;
    private String follow_print;

    public List<ShopBindRecord> getRecords() {
        return records;
    }

    public String getAlone_print() {
        return alone_print;
    }

    public String getFollow_print() {
        return follow_print;
    }

    /** A printer bound to the shop on another device. */
    public static class ShopBindRecord {
        private String device_name;
        private String bluetooth_name;
        private String bluetooth_mac;

        public String getDevice_name() {
            return device_name;
        }

        public String getBluetooth_name() {
            return bluetooth_name;
        }

        public String getBluetooth_mac() {
            return bluetooth_mac;
        }
    }
}
