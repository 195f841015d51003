package com.biz.httputils.mode;

import java.io.Serializable;

/** One line of an order's income breakdown. */
public class PriceItemModel implements Serializable {
}
