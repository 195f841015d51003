package com.clj.fastble.exception;

/** Stand-in for FastBle's error (not served). */
public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { description=" + description + " }";
    }
}
