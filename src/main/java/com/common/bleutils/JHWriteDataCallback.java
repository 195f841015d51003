package com.common.bleutils;

/** Hears whether bytes reached the printer. */
public interface JHWriteDataCallback {
    void onWriteSuccess();

    /**
     * BlePrintTask ends its wait on either call, with WRITE_FAILURE here.
     */
    void onWriteFailure(Exception e);
}
