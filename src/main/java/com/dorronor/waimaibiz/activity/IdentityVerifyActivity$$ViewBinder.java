/*
 * Binds the views of the identity-verification screen to the activity's fields and sends four
 * clicks to its single onClick method, using ButterKnife's Finder. bind looks up each required
 * view in source and casts it into the target's field. For each clickable view it also stores the
 * view in an InnerUnbinder and attaches a DebouncingOnClickListener that forwards to
 * target.onClick. The returned InnerUnbinder keeps those view references so that unbind can later
 * null the fields and detach every listener. unbind works once: a second call finds target null
 * and throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

public class IdentityVerifyActivity$$ViewBinder<T extends IdentityVerifyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can return its own InnerUnbinder
    // subclass that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_name and title_back come from this binder's imported R class. The other ids use
    // com.dorronor.waimaibiz.R, matching the annotations on the activity.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, com.dorronor.waimaibiz.R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_id_card_num, "field 'etIdCardNum'");
    target.etIdCardNum = finder.castView(view, com.dorronor.waimaibiz.R.id.et_id_card_num, "field 'etIdCardNum'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_my_photo, "field 'ivMyPhoto'");
    target.ivMyPhoto = finder.castView(view, com.dorronor.waimaibiz.R.id.iv_my_photo, "field 'ivMyPhoto'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_shop_photo, "field 'ivShopPhoto'");
    target.ivShopPhoto = finder.castView(view, com.dorronor.waimaibiz.R.id.iv_shop_photo, "field 'ivShopPhoto'");
    // The description names both the field and the method, so a missing-view error from
    // findRequiredView reports both uses of this id.
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, com.dorronor.waimaibiz.R.id.bt_keep, "field 'btKeep'");
    // The view is kept here because unbind nulls target.btKeep before it removes listeners, so it
    // needs its own reference to reach the view.
    unbinder.btKeepView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has re-enabled clicks
    // after the previous one, which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.fL_add_my_photo, "field 'fLAddMyPhoto' and method 'onClick'");
    target.fLAddMyPhoto = finder.castView(view, com.dorronor.waimaibiz.R.id.fL_add_my_photo, "field 'fLAddMyPhoto'");
    unbinder.fLAddMyPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.fl_add_shop_photo, "field 'flAddShopPhoto' and method 'onClick'");
    target.flAddShopPhoto = finder.castView(view, com.dorronor.waimaibiz.R.id.fl_add_shop_photo, "field 'flAddShopPhoto'");
    unbinder.flAddShopPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back has no field on the activity, so the unbinder is the only holder of this view and
    // nothing is cast.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends IdentityVerifyActivity> implements Unbinder {
    private T target;

    View btKeepView;

    View fLAddMyPhotoView;

    View flAddShopPhotoView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is copied to a local before the check, so the subclass hook receives a non-null
      // reference even though the field is cleared right after.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.etName = null;
      target.etIdCardNum = null;
      target.ivMyPhoto = null;
      target.ivShopPhoto = null;
      target.btKeep = null;
      target.fLAddMyPhoto = null;
      target.flAddShopPhoto = null;

      // The listeners are cleared through the saved views because the matching target fields were
      // nulled above; this drops the anonymous listeners' references to the activity.
      btKeepView.setOnClickListener(null);
      fLAddMyPhotoView.setOnClickListener(null);
      flAddShopPhotoView.setOnClickListener(null);
      titleBackView.setOnClickListener(null);
    }
  }
}
