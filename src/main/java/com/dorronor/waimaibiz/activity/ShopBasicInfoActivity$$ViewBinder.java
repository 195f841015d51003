/*
 * Binds ShopBasicInfoActivity's view fields and click handling to an inflated layout, and later
 * undoes those bindings. bind looks up each required view in source and casts it into the matching
 * field of the target. For each clickable view it also keeps the view in the returned
 * InnerUnbinder and attaches a listener that forwards the click to target.onClick. The unbinder is
 * the only holder of those clickable views, so calling its unbind detaches the listeners; it works
 * once, after bind has returned it.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.RoundImageView;
import com.yida.waimaibiz.R;

public class ShopBasicInfoActivity$$ViewBinder<T extends ShopBasicInfoActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted description naming
   * the field or method goes into that error. A layout missing any of these ids therefore fails
   * here at bind time instead of leaving a null field to crash later.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_name and title_back are read from com.yida.waimaibiz.R, while the other ids come from
    // com.dorronor.waimaibiz.R. Both must resolve to ids that exist in the inflated layout.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_shop_name, "field 'tvShopName'"), com.dorronor.waimaibiz.R.id.tv_shop_name, "field 'tvShopName'");
    target.ivShopTag = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_shop_tag, "field 'ivShopTag'"), com.dorronor.waimaibiz.R.id.iv_shop_tag, "field 'ivShopTag'");
    target.tvServiceMobile = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_service_mobile, "field 'tvServiceMobile'"), com.dorronor.waimaibiz.R.id.tv_service_mobile, "field 'tvServiceMobile'");
    target.tvSystemName = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_shop_cate, "field 'tvSystemName'"), com.dorronor.waimaibiz.R.id.tv_shop_cate, "field 'tvSystemName'");
    target.tvShopAddress = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_shop_address, "field 'tvShopAddress'"), com.dorronor.waimaibiz.R.id.et_shop_address, "field 'tvShopAddress'");
    target.tvPayType = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_pay_type, "field 'tvPayType'"), com.dorronor.waimaibiz.R.id.tv_pay_type, "field 'tvPayType'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_send_time, "field 'tvSendTime'"), com.dorronor.waimaibiz.R.id.tv_send_time, "field 'tvSendTime'");
    target.etDeclare = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_declare, "field 'etDeclare'"), com.dorronor.waimaibiz.R.id.et_declare, "field 'etDeclare'");
    target.tbZiti = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tb_ziti, "field 'tbZiti'"), com.dorronor.waimaibiz.R.id.tb_ziti, "field 'tbZiti'");
    target.tbZeroZiti = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tb_zero_ziti, "field 'tbZeroZiti'"), com.dorronor.waimaibiz.R.id.tb_zero_ziti, "field 'tbZeroZiti'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_order_time, "field 'tvOrderTime'"), com.dorronor.waimaibiz.R.id.tv_order_time, "field 'tvOrderTime'");
    // ll_order_time and bt_commit are both a field and a click target, so the same found view is
    // cast into the field and also kept in the unbinder so its listener can be removed.
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_order_time, "field 'llOrderTime' and method 'onClick'");
    target.llOrderTime = finder.castView(view, com.dorronor.waimaibiz.R.id.ll_order_time, "field 'llOrderTime'");
    unbinder.view2131297016 = view;
    // DebouncingOnClickListener is ButterKnife's guard against rapid repeat clicks. Each listener
    // only hands the clicked view to target.onClick, which picks its branch from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, com.dorronor.waimaibiz.R.id.bt_commit, "field 'btCommit'");
    unbinder.view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views get only a click listener and no target field, so the unbinder field
    // is the only reference kept to each of them.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.view2131297525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_pay_type, "method 'onClick'");
    unbinder.view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_send_time, "method 'onClick'");
    unbinder.view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_modify_password, "method 'onClick'");
    unbinder.view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_remove, "method 'onClick'");
    unbinder.view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and every view that received a listener in bind, so those bindings can be
   * undone. Target turns null after the first unbind, which marks this unbinder as used.
   */
  protected static class InnerUnbinder<T extends ShopBasicInfoActivity> implements Unbinder {
    private T target;

    View view2131297016;

    View view2131296417;

    View view2131297525;

    View view2131297020;

    View view2131297056;

    View view2131297004;

    View view2131297042;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here because the first call cleared target. The overridable
      // unbind(T) does the actual clearing, while this final method enforces the once-only rule.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field on the activity and removes each listener set in bind, so the views
     * stop calling back into it. The view references held by this unbinder are left set.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvShopName = null;
      target.ivShopTag = null;
      target.tvServiceMobile = null;
      target.tvSystemName = null;
      target.tvShopAddress = null;
      target.tvPayType = null;
      target.tvSendTime = null;
      target.etDeclare = null;
      target.tbZiti = null;
      target.tbZeroZiti = null;
      target.tvOrderTime = null;
      view2131297016.setOnClickListener(null);
      target.llOrderTime = null;
      view2131296417.setOnClickListener(null);
      target.btCommit = null;
      view2131297525.setOnClickListener(null);
      view2131297020.setOnClickListener(null);
      view2131297056.setOnClickListener(null);
      view2131297004.setOnClickListener(null);
      view2131297042.setOnClickListener(null);
    }
  }
}
