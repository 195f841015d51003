package com.dorronor.waimaibiz.model;

/** A weekday of the business hours and whether the shop opens on it. */
public class Week {
    /**
     * The day label is fixed once made; only the open flag changes.
     */
    private final String day;
    private boolean select;

    public Week(String day, boolean select) {
        this.day = day;
        this.select = select;
    }

    public String getDay() {
        return day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
