package com.dorronor.waimaibiz.model;

import java.util.List;

/** The reasons a courier dispatch can be cancelled with. */
public class ThirdOrderCancelReason {
    /**
     * Null when the answer carries no list; check it before iterating.
     */
    public List<Reason> reason_list;

    public static class Reason {
        public String code;
        public String desc;
    }
}
