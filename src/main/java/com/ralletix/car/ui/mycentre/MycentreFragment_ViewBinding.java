/*
 * Connects the views of a MycentreFragment layout to the fragment's click handler, in the pattern
 * Butter Knife generates. The constructor first lets the parent binding do its work. It then finds
 * eighteen required views in the source view and gives each a debouncing listener that forwards
 * the click to target.onViewClicked, so that one method tells the views apart by the view it
 * receives. unbind undoes this once: it clears the target and every listener, then hands over to
 * the parent's unbind.
 */
package com.ralletix.car.ui.mycentre;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPTitleBarFragment_ViewBinding;

/**
 * Each instance serves one inflated fragment view and must be unbound exactly once, after which it
 * holds no reference to the fragment or to any of its views.
 */
public final class MycentreFragment_ViewBinding extends MVPTitleBarFragment_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared, which is how a second unbind is detected.
     */
    private MycentreFragment target;

    /**
     * This and the other View fields keep the bound views only so that unbind can remove their
     * listeners and drop the references afterwards.
     */
    private View viewTvBrank;

    private View viewClickViewC;

    private View viewClickViewD;

    private View viewInformation1;

    private View viewTv;

    private View viewClickViewG;

    private View viewClickViewH;

    private View viewCollect;

    private View viewService;

    private View viewAbout;

    private View viewOpinion;

    private View viewSettings;

    private View viewClickViewN;

    private View viewOrder;

    private View viewClickViewP;

    private View viewInformation2;

    private View viewConsult;

    private View viewClickViewS;

    /**
     * Must run on the UI thread because it installs listeners on views; Utils.findRequiredView
     * throws if any of the eighteen ids is absent from source, so the inflated layout has to
     * contain every one of these views.
     */
    @UiThread
    public MycentreFragment_ViewBinding(final MycentreFragment target, View source) {
        // The parent binding is set up before this subclass adds its click listeners, and unbind
        // reverses that order by calling the parent last.
        super(target, source);

        this.target = target;

        View view;
        // The description string is used only in the exception message that Utils builds when the
        // view cannot be found.
        view = Utils.findRequiredView(source, R.id.tv_brank, "method 'onViewClicked'");
        viewTvBrank = view;
        // DebouncingOnClickListener passes a click on to doClick only when it does not follow
        // another click in quick succession, so a rapid double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view itself is passed on, not a fixed id, so onViewClicked must work
                // out which view fired, for example from clicked.getId(), since all eighteen
                // listeners call this same method.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReal, "method 'onViewClicked'");
        viewClickViewC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onViewClicked'");
        viewClickViewD = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_information1, "method 'onViewClicked'");
        viewInformation1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv, "method 'onViewClicked'");
        viewTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvName, "method 'onViewClicked'");
        viewClickViewG = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "method 'onViewClicked'");
        viewClickViewH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCollect, "method 'onViewClicked'");
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvService, "method 'onViewClicked'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAbout, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOpinion, "method 'onViewClicked'");
        viewOpinion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSettings, "method 'onViewClicked'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296529, "method 'onViewClicked'");
        viewClickViewN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.clickViewP, "method 'onViewClicked'");
        viewClickViewP = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_information_2, "method 'onViewClicked'");
        viewInformation2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConsult, "method 'onViewClicked'");
        viewConsult = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last binding; a new clickable view in the layout needs its own field, a block like this
        // one and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.tvConsultCount, "method 'onViewClicked'");
        viewClickViewS = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Call once, when the fragment's view is torn down; a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        // The check comes before anything is cleared, so a repeated call fails without touching
        // the views or the parent binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means the guard above trips on any later call, even if one of the
        // steps below throws part way.
        this.target = null;

        // Removing each listener, not only nulling the field, stops the view from keeping the
        // anonymous listener reachable, and through it the fragment, after unbinding.
        viewTvBrank.setOnClickListener(null);
        viewTvBrank = null;
        viewClickViewC.setOnClickListener(null);
        viewClickViewC = null;
        viewClickViewD.setOnClickListener(null);
        viewClickViewD = null;
        viewInformation1.setOnClickListener(null);
        viewInformation1 = null;
        viewTv.setOnClickListener(null);
        viewTv = null;
        viewClickViewG.setOnClickListener(null);
        viewClickViewG = null;
        viewClickViewH.setOnClickListener(null);
        viewClickViewH = null;
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewService.setOnClickListener(null);
        viewService = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewOpinion.setOnClickListener(null);
        viewOpinion = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewClickViewN.setOnClickListener(null);
        viewClickViewN = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewClickViewP.setOnClickListener(null);
        viewClickViewP = null;
        viewInformation2.setOnClickListener(null);
        viewInformation2 = null;
        viewConsult.setOnClickListener(null);
        viewConsult = null;
        viewClickViewS.setOnClickListener(null);
        viewClickViewS = null;

        // The parent's bindings are released last, mirroring the constructor, which bound them
        // first.
        super.unbind();
    }
}
