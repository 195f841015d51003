/*
 * Fills the nine view fields of a ThirdDeliveryPriceAdapter.MyViewHolder, from the row container
 * and selection mark to the price and error texts, and returns an Unbinder that clears them. bind
 * resolves each id through the Finder, which requires the view to exist, casts it to the field's
 * declared type and stores it in the holder. The InnerUnbinder keeps a reference to the holder
 * until unbind, which nulls all nine fields in the order they were set and then drops the holder.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class ThirdDeliveryPriceAdapter$MyViewHolder$$ViewBinder<T extends com.dorronor.waimaibiz.adapter.ThirdDeliveryPriceAdapter.MyViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only after every required view
    // has been found and cast.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layout_price'");
    target.layout_price = finder.castView(view, R.id.layout_price, "field 'layout_price'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_discounts, "field 'tv_discounts'");
    target.tv_discounts = finder.castView(view, R.id.tv_discounts, "field 'tv_discounts'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.adapter.ThirdDeliveryPriceAdapter.MyViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a repeated unbind throws IllegalStateException
      // instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * A subclass can override this hook to clear more fields, while the final unbind() still
     * guards against a second call and nulls target afterwards.
     */
    protected void unbind(T target) {
      target.layout_root = null;
      target.iv_select = null;
      target.iv_logo = null;
      target.tv_name = null;
      target.tv_distance = null;
      target.layout_price = null;
      target.tv_price = null;
      target.tv_discounts = null;
      target.tv_error = null;
    }
  }
}
