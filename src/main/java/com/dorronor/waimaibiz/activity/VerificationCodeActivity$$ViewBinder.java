/*
 * Connects VerificationCodeActivity to its layout. bind finds the back button, title, right-hand
 * text, code view and confirm button, and assigns each to the matching activity field. Clicks on
 * the back button, right-hand text and confirm button all go to the single onViewClicked method,
 * which must tell them apart by view id. The InnerUnbinder keeps those three clickable views so
 * that unbind can detach their listeners and null every field. It can be unbound only once per
 * bind.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.VerifyCodeView;

public class VerificationCodeActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.VerificationCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // If the layout lacks this id, the lookup fails with this description, which names both the
    // field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    unbinder.ibBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on any of
    // these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    // Held on the unbinder so that unbind can reach this view and clear its listener without going
    // through the activity's field.
    unbinder.tvRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vc_code, "field 'vcCode'");
    target.vcCode = finder.castView(view, R.id.vc_code, "field 'vcCode'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    unbinder.btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.VerificationCodeActivity> implements Unbinder {
    private T target;

    View ibBackView;
    View tvRightTextView;
    View btConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against unbinding twice: the first call clears target, so a repeat call throws
      // instead of touching views already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Each listener is cleared before its field is nulled; tvTitle and vcCode have no listener
      // and are only nulled.
      ibBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      tvRightTextView.setOnClickListener(null);
      target.tvRightText = null;
      target.vcCode = null;
      btConfirmView.setOnClickListener(null);
      target.btConfirm = null;
    }
  }
}
