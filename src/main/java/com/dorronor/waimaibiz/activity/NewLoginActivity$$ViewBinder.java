/*
 * Wires the login screen's views to the fields of a NewLoginActivity. Clicks on six of those views
 * go to the activity's single onViewClicked handler, which switches on the view id. bind looks up
 * each view in the source and casts it to the field's type. It records each clickable view on an
 * InnerUnbinder so the listener can be removed later. unbind must run once, after bind: it clears
 * the listeners and nulls every field, and a second call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.ClearEditText;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found. createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the field in the message, if the id is absent from the
    // inflated layout. So every field bound here must exist in activity_new_login. castView then
    // casts the view to the field's declared type.
    target.cetPhone = finder.castView(finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'"), R.id.cet_phone, "field 'cetPhone'");
    target.rlPhone = finder.castView(finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'"), R.id.rl_phone, "field 'rlPhone'");
    target.cetPasswd = finder.castView(finder.findRequiredView(source, R.id.cet_passwd, "field 'cetPasswd'"), R.id.cet_passwd, "field 'cetPasswd'");
    View view;
    // One local is reused for each clickable view because that view is needed twice: cast into the
    // field, and kept on the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'onViewClicked'");
    target.ivExpress = finder.castView(view, R.id.iv_express, "field 'ivExpress'");
    unbinder.ivExpressView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on the login
    // button sends one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPasswd = finder.castView(finder.findRequiredView(source, R.id.rl_passwd, "field 'rlPasswd'"), R.id.rl_passwd, "field 'rlPasswd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    unbinder.tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    unbinder.tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_protocol, "field 'pProtocol' and method 'onViewClicked'");
    target.pProtocol = finder.castView(view, R.id.p_protocol, "field 'pProtocol'");
    unbinder.pProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_yinsi, "field 'pYinsi' and method 'onViewClicked'");
    target.pYinsi = finder.castView(view, R.id.p_yinsi, "field 'pYinsi'");
    unbinder.pYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbCheck gets no listener; the activity only reads its checked state when login is pressed.
    target.cbCheck = finder.castView(finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'"), R.id.cb_check, "field 'cbCheck'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the six views that received click listeners. The other views need no
   * entry here because unbinding only nulls their fields.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.NewLoginActivity> implements Unbinder {
    private T target;

    View ivExpressView;

    View btnLoginView;

    View tvForgetPwdView;

    View tvEnterView;

    View pProtocolView;

    View pYinsiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag. It is nulled after the first unbind, so a
      // second call throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than through target fields, because
     * those fields are being nulled in the same pass.
     */
    protected void unbind(T target) {
      target.cetPhone = null;
      target.rlPhone = null;
      target.cetPasswd = null;
      ivExpressView.setOnClickListener(null);
      target.ivExpress = null;
      target.rlPasswd = null;
      btnLoginView.setOnClickListener(null);
      target.btnLogin = null;
      tvForgetPwdView.setOnClickListener(null);
      target.tvForgetPwd = null;
      tvEnterView.setOnClickListener(null);
      target.tvEnter = null;
      pProtocolView.setOnClickListener(null);
      target.pProtocol = null;
      pYinsiView.setOnClickListener(null);
      target.pYinsi = null;
      target.cbCheck = null;
    }
  }
}
