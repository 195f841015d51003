/*
 * Binds seventeen view fields of MessageManagerActivity to views found through Butter Knife's
 * Finder, each looked up as required and cast into its field. Only the back view gets a click
 * listener, a debouncing one that calls the activity's onClick. The InnerUnbinder returned by bind
 * keeps that back view. Its single permitted unbind removes the listener and nulls all seventeen
 * fields.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.NoSlideViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageManagerActivity$$ViewBinder<T extends MessageManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    T activity = target;
    Object view;
    // Created before the lookups so the back view can be stored on it.
    MessageManagerActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(activity);
    // back_iv is bound both as the titleBack field and as the onClick trigger, which is why the
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'titleBack' and method 'onClick'");
    activity.titleBack = finder.castView((View) view, R.id.back_iv, "field 'titleBack'");
    // Kept on the unbinder so its listener can be removed without going through the activity
    // field.
    unbinder.titleBackView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // The remaining lookups only fill fields. findRequiredView rejects any id absent from source,
    // so the layout must contain every one of them, and castView fails when the found view does
    // not match the field's declared type.
    activity.titleName = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleName'"), R.id.title_tv, "field 'titleName'");
    activity.mTvChatTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_chat_title, "field 'mTvChatTitle'"), R.id.tv_chat_title, "field 'mTvChatTitle'");
    activity.mTvRightTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle'"), R.id.tv_right_title, "field 'mTvRightTitle'");
    activity.orderInfoMsg = finder.castView((View) finder.findRequiredView(source, R.id.orderInfo_msg, "field 'orderInfoMsg'"), R.id.orderInfo_msg, "field 'orderInfoMsg'");
    activity.orderInfo = finder.castView((View) finder.findRequiredView(source, R.id.orderInfo, "field 'orderInfo'"), R.id.orderInfo, "field 'orderInfo'");
    activity.evaluateInfoMsg = finder.castView((View) finder.findRequiredView(source, R.id.evaluateInfo_msg, "field 'evaluateInfoMsg'"), R.id.evaluateInfo_msg, "field 'evaluateInfoMsg'");
    activity.evaluateInfo = finder.castView((View) finder.findRequiredView(source, R.id.evaluateInfo, "field 'evaluateInfo'"), R.id.evaluateInfo, "field 'evaluateInfo'");
    activity.complaintInfoMsg = finder.castView((View) finder.findRequiredView(source, R.id.complaintInfo_msg, "field 'complaintInfoMsg'"), R.id.complaintInfo_msg, "field 'complaintInfoMsg'");
    activity.complaintInfo = finder.castView((View) finder.findRequiredView(source, R.id.complaintInfo, "field 'complaintInfo'"), R.id.complaintInfo, "field 'complaintInfo'");
    activity.llQun = finder.castView((View) finder.findRequiredView(source, R.id.ll_qun, "field 'llQun'"), R.id.ll_qun, "field 'llQun'");
    activity.llDef = finder.castView((View) finder.findRequiredView(source, R.id.ll_def, "field 'llDef'"), R.id.ll_def, "field 'llDef'");
    activity.systemInfoMsg = finder.castView((View) finder.findRequiredView(source, R.id.systemInfo_msg, "field 'systemInfoMsg'"), R.id.systemInfo_msg, "field 'systemInfoMsg'");
    activity.systemInfo = finder.castView((View) finder.findRequiredView(source, R.id.systemInfo, "field 'systemInfo'"), R.id.systemInfo, "field 'systemInfo'");
    activity.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.info_viewpager, "field 'viewPager'"), R.id.info_viewpager, "field 'viewPager'");
    // srlRefresh is resolved through the com.yida.waimaibiz R class, not com.dorronor.waimaibiz like
    // the other ids, so that id must exist there.
    activity.srlRefresh = finder.castView((View) finder.findRequiredView(source, com.yida.waimaibiz.R.id.srlRefresh, "field 'srlRefresh'"), com.yida.waimaibiz.R.id.srlRefresh, "field 'srlRefresh'");
    // After the single srlRefresh lookup, rvChatMessage again resolves through the
    // com.dorronor.waimaibiz R class.
    activity.rvChatMessage = finder.castView((View) finder.findRequiredView(source, R.id.rvChatMessage, "field 'rvChatMessage'"), R.id.rvChatMessage, "field 'rvChatMessage'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype with extra cleanup.
   */
  protected MessageManagerActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new MessageManagerActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Clearing target after the first unbind makes any repeat call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // The listener comes off the stored view first. The nulling below then drops every reference
      // the activity holds to the bound views.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.mTvChatTitle = null;
      target.mTvRightTitle = null;
      target.orderInfoMsg = null;
      target.orderInfo = null;
      target.evaluateInfoMsg = null;
      target.evaluateInfo = null;
      target.complaintInfoMsg = null;
      target.complaintInfo = null;
      target.llQun = null;
      target.llDef = null;
      target.systemInfoMsg = null;
      target.systemInfo = null;
      target.viewPager = null;
      target.srlRefresh = null;
      target.rvChatMessage = null;
    }
  }
}
