/*
 * Binds ShopManagerFragment's view fields and click handling to a layout, and later undoes that
 * binding. bind() looks up each required view by id through the Finder, casts it, and writes it
 * into a package-private field of the fragment. For each clickable image it also stores the view
 * in an InnerUnbinder and attaches a debouncing listener that forwards the click to the fragment's
 * onViewClicked. The returned InnerUnbinder keeps the target and those clickable views so that
 * unbind() can detach every listener and null every field. It can run only once; a second call
 * throws.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopManagerFragment$$ViewBinder<T extends ShopManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a TextView. The quoted description is the text those error messages use to name the
    // field, so a layout mismatch fails here rather than later as a null field.
    target.tvTurnover = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_turnover, "field 'tvTurnover'"), R.id.tv_turnover, "field 'tvTurnover'");
    target.tvOrderCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'"), R.id.tv_order_count, "field 'tvOrderCount'");
    // One local is reused for every clickable view, because each view's reference is copied into
    // the unbinder before the next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_waimai, "field 'ivWaimai' and method 'onViewClicked'");
    target.ivWaimai = (ImageView) finder.castView(view, R.id.iv_waimai, "field 'ivWaimai'");
    // The view is kept in the unbinder as well as in the target, so its listener can still be
    // removed in unbind() independently of the target's fields.
    unbinder.viewWaimai = view;
    // This ButterKnife listener blocks further clicks until the main thread has run once more. A
    // quick double tap therefore calls onViewClicked once instead of starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view forwards to this same method, which chooses what to do by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_tangshi, "field 'ivTangshi' and method 'onViewClicked'");
    target.ivTangshi = (ImageView) finder.castView(view, R.id.iv_tangshi, "field 'ivTangshi'");
    unbinder.viewTangshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
    target.ivTime = (ImageView) finder.castView(view, R.id.iv_time, "field 'ivTime'");
    unbinder.viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivity' and method 'onViewClicked'");
    target.ivActivity = (ImageView) finder.castView(view, R.id.iv_activity, "field 'ivActivity'");
    unbinder.viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_evaluation, "field 'ivEvaluation' and method 'onViewClicked'");
    target.ivEvaluation = (ImageView) finder.castView(view, R.id.iv_evaluation, "field 'ivEvaluation'");
    unbinder.viewEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_delivery, "field 'ivDelivery' and method 'onViewClicked'");
    target.ivDelivery = (ImageView) finder.castView(view, R.id.iv_delivery, "field 'ivDelivery'");
    unbinder.viewDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_duizhang, "field 'ivDuizhang' and method 'onViewClicked'");
    target.ivDuizhang = (ImageView) finder.castView(view, R.id.iv_duizhang, "field 'ivDuizhang'");
    unbinder.viewDuizhang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
    target.ivHistory = (ImageView) finder.castView(view, R.id.iv_history, "field 'ivHistory'");
    unbinder.viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_shop_setting, "field 'ivShopSetting' and method 'onViewClicked'");
    target.ivShopSetting = (ImageView) finder.castView(view, R.id.iv_shop_setting, "field 'ivShopSetting'");
    unbinder.viewShopSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // srlRefresh, groupTangShi and the tag and guideline views get fields only and no listener, so
    // unbind() just nulls them.
    target.srlRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    target.groupTangShi = (Group) finder.castView((View) finder.findRequiredView(source, R.id.group_tang_shi, "field 'groupTangShi'"), R.id.group_tang_shi, "field 'groupTangShi'");
    // bg1's field is a plain View, so the found view is assigned without a castView check.
    target.bg1 = (View) finder.findRequiredView(source, R.id.bg1, "field 'bg1'");
    target.guideline1 = (Guideline) finder.castView((View) finder.findRequiredView(source, R.id.guideline1, "field 'guideline1'"), R.id.guideline1, "field 'guideline1'");
    target.tag1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag1, "field 'tag1'"), R.id.tag1, "field 'tag1'");
    target.tag2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag2, "field 'tag2'"), R.id.tag2, "field 'tag2'");
    target.tag3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag3, "field 'tag3'"), R.id.tag3, "field 'tag3'");
    target.guideline2 = (Guideline) finder.castView((View) finder.findRequiredView(source, R.id.guideline2, "field 'guideline2'"), R.id.guideline2, "field 'guideline2'");
    target.guideline3 = (Guideline) finder.castView((View) finder.findRequiredView(source, R.id.guideline3, "field 'guideline3'"), R.id.guideline3, "field 'guideline3'");
    target.tag4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag4, "field 'tag4'"), R.id.tag4, "field 'tag4'");
    target.tag12 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag12, "field 'tag12'"), R.id.tag12, "field 'tag12'");
    target.tag5 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag5, "field 'tag5'"), R.id.tag5, "field 'tag5'");
    target.tag6 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag6, "field 'tag6'"), R.id.tag6, "field 'tag6'");
    target.tag7 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag7, "field 'tag7'"), R.id.tag7, "field 'tag7'");
    target.tag8 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag8, "field 'tag8'"), R.id.tag8, "field 'tag8'");
    target.tag9 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag9, "field 'tag9'"), R.id.tag9, "field 'tag9'");
    target.tag10 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag10, "field 'tag10'"), R.id.tag10, "field 'tag10'");
    target.tag11 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tag11, "field 'tag11'"), R.id.tag11, "field 'tag11'");
    view = (View) finder.findRequiredView(source, R.id.iv_yOrder, "field 'ivYOrder' and method 'onViewClicked'");
    target.ivYOrder = (ImageView) finder.castView(view, R.id.iv_yOrder, "field 'ivYOrder'");
    unbinder.viewYOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The tv_yOrder label has no listener, so tapping the text does nothing; only iv_yOrder
    // reacts.
    target.tvYOrder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yOrder, "field 'tvYOrder'"), R.id.tv_yOrder, "field 'tvYOrder'");
    view = (View) finder.findRequiredView(source, R.id.iv_yBills, "field 'ivYBills' and method 'onViewClicked'");
    target.ivYBills = (ImageView) finder.castView(view, R.id.iv_yBills, "field 'ivYBills'");
    unbinder.viewYBills = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvYBills = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yBills, "field 'tvYBills'"), R.id.tv_yBills, "field 'tvYBills'");
    view = (View) finder.findRequiredView(source, R.id.iv_yGoods, "field 'ivYGoods' and method 'onViewClicked'");
    target.ivYGoods = (ImageView) finder.castView(view, R.id.iv_yGoods, "field 'ivYGoods'");
    unbinder.viewYGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_live, "field 'ivLive' and method 'onViewClicked'");
    target.ivLive = (ImageView) finder.castView(view, R.id.iv_live, "field 'ivLive'");
    unbinder.viewLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These labels are looked up after iv_live, but lookup order has no effect, since every id is
    // resolved against the same source.
    target.tvYGoods = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yGoods, "field 'tvYGoods'"), R.id.tv_yGoods, "field 'tvYGoods'");
    target.tvLive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_live, "field 'tvLive'"), R.id.tv_live, "field 'tvLive'");
    // iv_third_pei binds only the click method and has no field on the target. The description
    // therefore names just the method, and viewThirdPei in the unbinder is the only reference kept
    // to it.
    view = (View) finder.findRequiredView(source, R.id.iv_third_pei, "method 'onViewClicked'");
    unbinder.viewThirdPei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The caller must keep this object to undo the binding; nothing else holds the stored views.
    return unbinder;
  }

  /**
   * Protected factory, so that a subclass can supply an InnerUnbinder subclass that overrides
   * unbind(T) to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target plus each view that got a click listener, so that bind and unbind
   * handle the same view instances.
   */
  protected static class InnerUnbinder<T extends ShopManagerFragment> implements Unbinder {
    /**
     * Non-null while bindings are live. Set to null by unbind(), which then marks the bindings as
     * cleared.
     */
    private T target;

    /**
     * The view* fields are package-private so that bind() in the enclosing class can fill them
     * directly while it walks the layout.
     */
    View viewWaimai;

    View viewTangshi;

    View viewTime;

    View viewActivity;

    View viewEvaluation;

    View viewDelivery;

    View viewDuizhang;

    View viewHistory;

    View viewShopSetting;

    View viewYOrder;

    View viewYBills;

    View viewYGoods;

    View viewLive;

    /**
     * Unlike the other views, this one has no counterpart on the target, so without this field its
     * listener could not be detached.
     */
    View viewThirdPei;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind: the second call finds target null and throws instead of
      // acting on a fragment whose fields are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs while target is still set. Only afterwards is the reference dropped, so the
      // unbinder no longer keeps the fragment reachable.
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener is removed from the view stored here and then the
     * target's field is nulled. Removing the listener stops a late click from calling
     * onViewClicked on a fragment whose fields are null.
     */
    protected void unbind(T target) {
      target.tvTurnover = null;
      target.tvOrderCount = null;
      viewWaimai.setOnClickListener(null);
      target.ivWaimai = null;
      viewTangshi.setOnClickListener(null);
      target.ivTangshi = null;
      viewTime.setOnClickListener(null);
      target.ivTime = null;
      viewActivity.setOnClickListener(null);
      target.ivActivity = null;
      viewEvaluation.setOnClickListener(null);
      target.ivEvaluation = null;
      viewDelivery.setOnClickListener(null);
      target.ivDelivery = null;
      viewDuizhang.setOnClickListener(null);
      target.ivDuizhang = null;
      viewHistory.setOnClickListener(null);
      target.ivHistory = null;
      viewShopSetting.setOnClickListener(null);
      target.ivShopSetting = null;
      target.srlRefresh = null;
      target.groupTangShi = null;
      target.bg1 = null;
      target.guideline1 = null;
      target.tag1 = null;
      target.tag2 = null;
      target.tag3 = null;
      target.guideline2 = null;
      target.guideline3 = null;
      target.tag4 = null;
      target.tag12 = null;
      target.tag5 = null;
      target.tag6 = null;
      target.tag7 = null;
      target.tag8 = null;
      target.tag9 = null;
      target.tag10 = null;
      target.tag11 = null;
      viewYOrder.setOnClickListener(null);
      target.ivYOrder = null;
      target.tvYOrder = null;
      viewYBills.setOnClickListener(null);
      target.ivYBills = null;
      target.tvYBills = null;
      viewYGoods.setOnClickListener(null);
      target.ivYGoods = null;
      viewLive.setOnClickListener(null);
      target.ivLive = null;
      target.tvYGoods = null;
      target.tvLive = null;
      // After this, every target field that bind() set is null and every listener is detached. The
      // view* fields of this unbinder still hold their views.
      viewThirdPei.setOnClickListener(null);
    }
  }
}
