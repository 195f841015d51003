package com.biz.httputils.mode;

import java.io.Serializable;

/** Part of an order or shop payload; the app reads none of its fields yet. */
public class Logs implements Serializable {
}
