package com.dorronor.waimaibiz.model;

/** The shop's printer binding. */
public class BlePrintBindBean {

    /** A printer bound to the shop on another device. */
    public static class ShopBindRecord {
        private String device_name;
        private String bluetooth_name;

        public String getDevice_name() {
            return device_name;
        }

        public String getBluetooth_name() {
            return bluetooth_name;
        }
    }
}
