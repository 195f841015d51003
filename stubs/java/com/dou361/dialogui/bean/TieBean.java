package com.dou361.dialogui.bean;

/** Stand-in for DialogUI's sheet item (the library is not served): its title. */
public class TieBean {
    private final String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
