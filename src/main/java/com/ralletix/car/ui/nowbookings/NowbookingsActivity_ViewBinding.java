/*
 * Generated ButterKnife binding for NowbookingsActivity: the constructor assigns the activity's
 * view fields from the source view and wires tv_inform's click to onViewClicked, and unbind
 * reverses this. The base-class binding is applied first and cleared last, so it wraps this
 * class's work.
 */
package com.ralletix.car.ui.nowbookings;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class NowbookingsActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
    private NowbookingsActivity target;

    private View informView;

    @UiThread
    public NowbookingsActivity_ViewBinding(NowbookingsActivity target) {
        // Without an explicit source, the window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NowbookingsActivity_ViewBinding(final NowbookingsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvSucceed = Utils.findRequiredViewAsType(source, R.id.tv_succeed, "field 'tvSucceed'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // The view is found once and used both for the tvInform field and for the click listener.
        view = Utils.findRequiredView(source, R.id.tv_inform, "field 'tvInform' and method 'onViewClicked'");
        target.tvInform = Utils.castView(view, R.id.tv_inform, "field 'tvInform'", TextView.class);
        // Kept so that unbind can remove the listener after the target's fields are cleared.
        informView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession
        // before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.rvAttention = Utils.findRequiredViewAsType(source, R.id.rv_attention, "field 'rvAttention'", RecyclerView.class);
        // These three are plain View fields, so no type cast is checked.
        target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
        target.tvBottom = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    }

    @Override
    public void unbind() {
        NowbookingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSucceed = null;
        target.tvHint = null;
        target.tvInform = null;
        target.tvAttention = null;
        target.rvAttention = null;
        target.view1 = null;
        target.view2 = null;
        target.tvBottom = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        informView.setOnClickListener(null);
        informView = null;

        super.unbind();
    }
}
