package com.lcodecore.tkrefreshlayout;

/** Stand-in for TwinklingRefreshLayout's header type (not served). */
public interface IHeaderView {
}
