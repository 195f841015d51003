/*
 * Binds ProductManagerActivity's views. Only titleName is kept as a field; the back arrow and the
 * two menu rows just get debouncing click listeners that forward to the activity's onClick. Those
 * three clickable views are stored in the returned InnerUnbinder, so its unbind can detach the
 * listeners and null titleName. Every view here is required, so a layout missing any of these ids
 * makes bind fail.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

public class ProductManagerActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.ProductManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    View view;
    // No field is assigned for the back arrow; the view is kept only in the unbinder.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_product_manager, "method 'onClick'");
    unbinder.llProductManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_product_category_manager, "method 'onClick'");
    unbinder.llProductCategoryManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.ProductManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View llProductManagerView;

    View llProductCategoryManagerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Guarded so it runs once; a repeat call throws because target is already null.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the one field and each of the three listeners set in bind.
     */
    protected void unbind(T target) {
      target.titleName = null;
      titleBackView.setOnClickListener(null);
      llProductManagerView.setOnClickListener(null);
      llProductCategoryManagerView.setOnClickListener(null);
    }
  }
}
