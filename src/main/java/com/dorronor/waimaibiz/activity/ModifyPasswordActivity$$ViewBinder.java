/*
 * Binds ModifyPasswordActivity's title, verification-code and password inputs, the obtain-code
 * button and the phone label. It also routes taps on the obtain-code button, title_back and the
 * confirm button to the activity's onClick through debouncing listeners. title_back and bt_confirm
 * are looked up for their clicks alone and fill no field. The InnerUnbinder keeps all three
 * clickable views, and its one allowed unbind detaches their listeners and nulls the five fields.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    T activity = target;
    Object view;
    ModifyPasswordActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(activity);
    activity.titleName = finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // These ids come from the com.dorronor.waimaibiz R class, while title_name and title_back use
    // com.yida.waimaibiz.
    activity.etVerifyCode = finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_verify_code, "field 'etVerifyCode'"), com.dorronor.waimaibiz.R.id.et_verify_code, "field 'etVerifyCode'");
    // bt_obtain_code is both the btObtainCode field and a click source, so the same found view is
    // cast, stored and given a listener.
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.bt_obtain_code, "field 'btObtainCode' and method 'onClick'");
    activity.btObtainCode = finder.castView((View) view, com.dorronor.waimaibiz.R.id.bt_obtain_code, "field 'btObtainCode'");
    unbinder.btObtainCodeView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.etLoginUserPwd = finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_login_user_pwd, "field 'etLoginUserPwd'"), com.dorronor.waimaibiz.R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    activity.tvPhone = finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_phone, "field 'tvPhone'"), com.dorronor.waimaibiz.R.id.tv_phone, "field 'tvPhone'");
    // Looked up only for its click: no field is assigned, but findRequiredView still throws if
    // title_back is missing.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // All three listeners call the same onClick, which must tell them apart by view id.
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.bt_confirm, "method 'onClick'");
    unbinder.btConfirmView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ModifyPasswordActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ModifyPasswordActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyPasswordActivity> implements Unbinder {
    private T target;

    View btObtainCodeView;

    View titleBackView;

    View btConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind target is null, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.etVerifyCode = null;
      btObtainCodeView.setOnClickListener(null);
      target.btObtainCode = null;
      target.etLoginUserPwd = null;
      target.tvPhone = null;
      titleBackView.setOnClickListener(null);
      // title_back and bt_confirm have no fields to null; their listeners are reached only through
      // these stored views.
      btConfirmView.setOnClickListener(null);
    }
  }
}
