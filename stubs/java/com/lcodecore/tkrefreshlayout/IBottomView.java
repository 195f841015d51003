package com.lcodecore.tkrefreshlayout;

/** Stand-in for TwinklingRefreshLayout's footer type (not served). */
public interface IBottomView {
}
