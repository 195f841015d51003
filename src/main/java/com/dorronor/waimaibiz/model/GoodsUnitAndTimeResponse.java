package com.dorronor.waimaibiz.model;

import java.util.List;

/** The units, preparation times and auto-refill times a product can take. */
public class GoodsUnitAndTimeResponse {
    public String error;
    public String message;
    public ItemBean items;

    public static class ItemBean {
        public List<String> unit;
        public List<TimeInfo> chucan_time;
        /**
         * Plain strings, unlike chucan_time, which pairs a label with a value.
         */
        public List<String> settime;
    }

    /** A preparation time: its label and its value. */
    public static class TimeInfo {
        public String label;
        public String time;

        @Override
        public String toString() {
            // Returns the label so list widgets that show toString() display it. time is the value
            // sent.
            return label;
        }
    }
}
