/*
 * Binds GuideActivity's views by id into its fields once the parent binding has run. It also
 * routes clicks on the countdown view to GuideActivity.onClick through a debouncing listener.
 * unbind reverses this: it nulls every field and removes the click listener, which is why
 * GuideActivity's countdown task checks tvCountdown for null.
 */
package com.ralletix.car.ui.guide;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
    private GuideActivity target;

    private View tvCountdownView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup fails with an exception if the layout lacks the id. The countdown
        // view is kept so that its listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown' and method 'onClick'");
        target.tvCountdown = Utils.castView(view, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        tvCountdownView = view;
        // The debouncing listener drops further clicks that arrive right after one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
        target.threeViewpager = Utils.findRequiredViewAsType(source, R.id.three_viewpager, "field 'threeViewpager'", ViewPager.class);
        target.ivLightDots = Utils.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'ivLightDots'", ImageView.class);
        target.ivLightDots2 = Utils.findRequiredViewAsType(source, R.id.iv_light_dots2, "field 'ivLightDots2'", ImageView.class);
        target.ivLightDots3 = Utils.findRequiredViewAsType(source, R.id.iv_light_dots3, "field 'ivLightDots3'", ImageView.class);
        target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
        target.flGuide = Utils.findRequiredViewAsType(source, R.id.fl_guide, "field 'flGuide'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCountdown = null;
        target.iv = null;
        target.ivBottom = null;
        target.threeViewpager = null;
        target.ivLightDots = null;
        target.ivLightDots2 = null;
        target.ivLightDots3 = null;
        target.tvGo = null;
        target.flGuide = null;

        // Removing the listener keeps the view from holding a reference to the activity after
        // unbind.
        tvCountdownView.setOnClickListener(null);
        tvCountdownView = null;
        super.unbind();

    }
}
