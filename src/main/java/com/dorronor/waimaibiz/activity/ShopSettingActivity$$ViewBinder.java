/*
 * Connects ShopSettingActivity to its layout for ButterKnife. bind fills seven TextView fields and
 * attaches debounced click listeners to nine views, each forwarding to target.onClick(View), which
 * tells them apart by view id. Views that only take clicks are not stored on the activity.
 * InnerUnbinder instead keeps a reference to each of the nine, so its unbind can remove every
 * listener and null the seven fields. The source must already contain all these views, since every
 * lookup is required.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

//ViewBinder<T>是个接口，所以你要实现它的方法；<T>是一个泛型，一般传的是Activity、Fragment等控件容器
public class ShopSettingActivity$$ViewBinder<T extends ShopSettingActivity> implements ViewBinder<T>    //这是通过注解的方式使用butterKnife
{
    @Override          //bind方法
    public Unbinder bind(final Finder finder, final T target, Object source) {      //Finder是对容器控件的api包装。他用于之后findView操作。
        InnerUnbinder unbinder = createUnbinder(target);                    //创建用于解绑视图的Unbinder

        // title_name and title_back are resolved from com.yida.waimaibiz.R and the rest from
        // com.dorronor.waimaibiz.R, the same as in the activity's annotations. If they differ, the
        // ids will not match the cases in onClick's switch.
        target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        // Each status field follows the same pattern: find the required view, then cast it to
        // TextView. The description names the field in any failure message.
        target.tvIdentityStatus = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_identity_status, "field 'tvIdentityStatus'"), com.dorronor.waimaibiz.R.id.tv_identity_status, "field 'tvIdentityStatus'");
        target.tvBusinessStatus = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_business_status, "field 'tvBusinessStatus'"), com.dorronor.waimaibiz.R.id.tv_business_status, "field 'tvBusinessStatus'");
        target.tvCateringStatus = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_catering_status, "field 'tvCateringStatus'"), com.dorronor.waimaibiz.R.id.tv_catering_status, "field 'tvCateringStatus'");
        target.tvBankStatus = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_bank_status, "field 'tvBankStatus'"), com.dorronor.waimaibiz.R.id.tv_bank_status, "field 'tvBankStatus'");
        target.tvAlbum = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_album, "field 'tvAlbum'"), com.dorronor.waimaibiz.R.id.tv_album, "field 'tvAlbum'");

        // tv_push is both a field and a click target, so its view is looked up once and reused for
        // the cast, the unbinder and the listener.
        View tvPushView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_push, "field 'tvPush' and method 'onClick'");
        target.tvPush = (TextView) finder.castView(tvPushView, com.dorronor.waimaibiz.R.id.tv_push, "field 'tvPush'");
        unbinder.pushView = tvPushView;

        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
        // doClick. Every listener here hands the clicked view to the same onClick.
        tvPushView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The back arrow is bound for clicks only and assigns no field. Keeping it in the unbinder
        // is what lets unbind detach its listener later.
        unbinder.titleBackView = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The seven ll_ rows below repeat this click-only pattern, each with its own unbinder
        // field.
        unbinder.verifyIdentityView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_verify_identity, "method 'onClick'");
        unbinder.verifyIdentityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        unbinder.businessLicenseView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_business_license, "method 'onClick'");
        unbinder.businessLicenseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        unbinder.cateringLicenseView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_catering_license, "method 'onClick'");
        unbinder.cateringLicenseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        unbinder.bankSettingView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_bank_setting, "method 'onClick'");
        unbinder.bankSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        unbinder.albumView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_album, "method 'onClick'");
        unbinder.albumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        unbinder.bulletinView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_bulletin, "method 'onClick'");
        unbinder.bulletinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        unbinder.addressView = (View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_address, "method 'onClick'");
        unbinder.addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The returned unbinder is the only handle for undoing these bindings later.
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends ShopSettingActivity> implements Unbinder {
        private T target;

        View titleBackView;             //添加了view的引用，用于在unbind方法中实现解绑
        View verifyIdentityView;
        View businessLicenseView;
        View cateringLicenseView;
        View bankSettingView;
        View albumView;
        View bulletinView;
        View addressView;
        View pushView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {        //final 修饰符可以保证unbind()方法在外部不被重写
            // Guards against a second unbind, since this.target is cleared right after the first
            // one.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target)             //将对应引用设置为null，在unBinder解绑时，会被自动调用
        {
            // Fields are nulled on the target passed in, which the public unbind clears only after
            // this method returns.
            target.titleName = null;
            target.tvIdentityStatus = null;
            target.tvBusinessStatus = null;
            target.tvCateringStatus = null;
            target.tvBankStatus = null;
            target.tvAlbum = null;

            // Removing each stored view's listener drops the view's reference to the anonymous
            // listeners, which capture the target.
            pushView.setOnClickListener(null);
            target.tvPush = null;

            titleBackView.setOnClickListener(null);
            verifyIdentityView.setOnClickListener(null);
            businessLicenseView.setOnClickListener(null);
            cateringLicenseView.setOnClickListener(null);
            bankSettingView.setOnClickListener(null);
            albumView.setOnClickListener(null);
            bulletinView.setOnClickListener(null);
            addressView.setOnClickListener(null);
        }
    }
}
