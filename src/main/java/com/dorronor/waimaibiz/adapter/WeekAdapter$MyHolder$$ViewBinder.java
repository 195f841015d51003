/*
 * ButterKnife ViewBinder for WeekAdapter.MyHolder. bind looks up tv_day and iv_select in the
 * source, casts them into the holder's two fields, and fails with the given field description if
 * either is missing. The returned Unbinder sets both fields back to null.
 */
package com.dorronor.waimaibiz.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/** Fills the weekday row's fields by id, as ButterKnife's binders do. */
public class WeekAdapter$MyHolder$$ViewBinder<T extends WeekAdapter.MyHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    target.tvDay = finder.castView(finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'"), R.id.tv_day, "field 'tvDay'");
    target.ivSelect = finder.castView(finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'"), R.id.iv_select, "field 'ivSelect'");
    return () -> {
      target.tvDay = null;
      target.ivSelect = null;
    };
  }
}
