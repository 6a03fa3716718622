/*
 * Abstract base fragment that wraps a subclass's layout in a shared frame with a title bar, a
 * status-bar strip, a loading animation, a retry/no-data view and a loading dialog, and implements
 * BaseView by switching those views on and off. onCreate builds the presenter and restores the
 * loading flag. onCreateView inflates the frame, fills the content container, binds the title-bar
 * fields and sizes the bar, and onViewCreated then attaches the presenter and calls initViews. The
 * show/hide methods all share loadingImage, noDataView and contentView. onDestroyView detaches the
 * presenter before the bound fields are cleared.
 */
package com.ralletix.car.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralletix.car.R;
import com.ralletix.car.app.App;
import com.ralletix.car.util.StatusBarUtils;
import com.ralletix.car.widget.LoadingDialog;

public abstract class MVPTitleBarFragment<V extends BaseView, T extends BasePresenter<V>>
        extends BaseFragment
        implements View.OnClickListener,BaseView{

    /**
     * Tag under which the loading dialog is shown in the child fragment manager; it is built from
     * the class name, so it is the same for every subclass.
     */
    private static final String LOADING_DIALOG_TAG = MVPTitleBarFragment.class.getName() + ".loadingdialog";
    private LoadingDialog loadingDialog;
    private AnimationDrawable loadingAnimation;
    private AppCompatImageView loadingImage;
    private TextView noDataView;
    protected View contentView;
    /**
     * When true at onCreateView, the loading animation and a hidden no-data view are added and the
     * content starts invisible; the flag survives recreation through the saved instance state.
     */
    private boolean loading = false;
    /**
     * Built once per fragment instance in onCreate, so it outlives view recreation; it is attached
     * and detached with each view.
     */
    public T presenter;
    private Unbinder unbinder;
    private View rootView;
    private FrameLayout contentContainer;
    /**
     * Holds the navigation bar height read in onCreateView; zero selects the grey status-strip
     * colour in the title-bar layout methods.
     */
    private int barStyle;

    /**
     * Kept from onAttach so the title-bar back container can call onBackPressed; the cast fails if
     * the fragment is attached to a context that is not an Activity.
     */
    private Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Same key is read back in onCreate, so the two must match.
        outState.putBoolean("com.ralletix.car.mvp.isloading", loading);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so the same presenter is reused if the view is
        // destroyed and rebuilt while the fragment lives.
        presenter = createPresenter();
        if (savedInstanceState != null) {
            // Falls back to the current value, so a setLoading call made before onCreate is kept
            // when the bundle lacks the key.
            loading = savedInstanceState.getBoolean("com.ralletix.car.mvp.isloading",loading);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView =     inflater.inflate(R.layout.activity_mvp_base, container, false);
        // Reads loading, so setLoading or the restored flag must be in place before this point for
        // the spinner to appear.
        setupContentContainer();
        unbinder = ButterKnife.bind(this, rootView);
        mLeftBar.setOnClickListener(this);
        mRightBar.setOnClickListener(this);
        barStyle = StatusBarUtils.getNavigationBarHeight(getActivity());
        // Must follow ButterKnife.bind, because it writes to mTitleBar and compatPrimaryDark,
        // which are null until bound.
        applyTitleBarLayout();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast is unchecked, so a subclass must implement V itself; a mismatch only surfaces
        // when the presenter calls a V method.
        presenter.attachView((V) this);
        // initViews runs after the presenter is attached, so a subclass may start presenter work
        // from it.
        initViews();

    }

    /**
     * 调整titlebar 布局
     */
    private void applyTitleBarLayout() {
        // The title bar gets the app-wide title-bar height, and the status strip above it gets the
        // status-bar height; both values come from App.
        int statusBarHeight = App.getInstance().getStatusBarHeight();
        int titleBarHeight = App.getInstance().getTitleBarHeight();
        ViewGroup.LayoutParams titleBarLayoutParams = mTitleBar.getLayoutParams();
        titleBarLayoutParams.height = titleBarHeight;
        mTitleBar.setLayoutParams(titleBarLayoutParams);
        ViewGroup.LayoutParams primaryDarkLayoutParams = compatPrimaryDark.getLayoutParams();
        primaryDarkLayoutParams.height = statusBarHeight;
        compatPrimaryDark.setLayoutParams(primaryDarkLayoutParams);

        // With a zero navigation bar height the status strip is painted c_d4d4d4; otherwise it
        // keeps its layout background. The title bar is white in both branches.
        if (barStyle==0){
            compatPrimaryDark.setBackgroundColor(getResources().getColor(R.color.c_d4d4d4));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.c_fff));
        }else {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.c_fff));
        }
    }

    /**
     * The fragment's layout: a fragment overrides this or getLayout.
     */
    @LayoutRes
    protected int getLayoutId() {
        // Default delegation lets a subclass override either method; if it overrides neither, the
        // layout id is 0.
        return getLayout();
    }

    @LayoutRes
    protected int getLayout() {
        return 0;
    }

    public T getMPresenter() {
        return presenter;
    }

    /**
     * Children are added in the order loading image, no-data view, content, so in the FrameLayout
     * later views draw above earlier ones.
     */
    private void setupContentContainer() {
        contentContainer = (FrameLayout) rootView.findViewById(R.id.base_content_container);
        if (loading) {
            loadingImage = (AppCompatImageView) LayoutInflater
                    .from(getContext()).inflate(R.layout.layout_base_content_loading, contentContainer, false);
            contentContainer.addView(loadingImage);
            // The cast assumes the loading layout's image drawable is an AnimationDrawable.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingAnimation.start();
            addNoDataView();
        }
        addContentView();
    }

    /**
     * Also called lazily by the empty and error methods when the fragment was not built in loading
     * mode; its clicks go to onClick.
     */
    private void addNoDataView() {
        noDataView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_no_data_network, contentContainer, false);
        noDataView.setOnClickListener(this);
        contentContainer.addView(noDataView);
        // Hidden while loading so only the animation shows; INVISIBLE keeps it measured in the
        // frame.
        if (loading) {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    private void addContentView() {
        // contentContainer is passed only to supply layout params; the view is added to it below.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), contentContainer, false);
        if (contentView != null) {
            contentContainer.addView(contentView);
            if (loading) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected abstract void initViews();

    protected abstract T createPresenter();

    @Override
    public void onClick(View v) {
        // Handles the back container registered in onCreateView and a tap on the view with id
        // tvData; clicks on mRightBar also reach here but match no case.
        switch (v.getId()) {
            case R.id.ll_base_left_titlebar_container:
                activity.onBackPressed();
                break;
            case R.id.tvData:
                // Retry hides the message, shows the loading animation over hidden content, then
                // lets the subclass reload through onRetry.
                noDataView.setVisibility(View.INVISIBLE);
                showLoadingState();
                onRetry();
                break;
        }
    }

    /**
     * No-op hook; override it to repeat the request after the user taps the error view.
     */
    protected void onRetry() {
    }

    /**
     * Affects the screen only for views built later in onCreateView; the value is also what
     * onSaveInstanceState stores.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void showLoadingDialog() {
        // One dialog instance is reused until hidden; hideLoadingDialog nulls it, so the next show
        // creates a fresh one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getChildFragmentManager(), LOADING_DIALOG_TAG);
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Allowing state loss lets this run even after state has been saved, for example when
            // called from onDestroyView.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void showEmptyState() {
        // loadingImage and loadingAnimation are set together, so checking loadingImage guards
        // both.
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }
        // Created on demand when the fragment was not started in loading mode.
        if (noDataView == null) {
            addNoDataView();
        }
        noDataView.setVisibility(View.GONE);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noDataView.setText(null);
    }

    @Override
    public void hideEmptyState() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }
        if (noDataView == null) {
            addNoDataView();
        }
        // contentView is used without a check here, so this needs onCreateView to have run first.
        contentView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        // The no-network icon is placed above the mvp_1 text.
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_network, 0, 0);
        noDataView.setText(getResources().getString(R.string.mvp_1));

    }

    @Override
    public void showLoadError() {
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }
        if (noDataView == null) {
            addNoDataView();
        }
        contentView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_fail, 0, 0);

        // Colours the last two characters of mvp_2 with c_0fb9f7; for a 10-character string the
        // span covers indices 8 to 10. EXCLUSIVE_INCLUSIVE makes text appended at the end take the
        // colour too, and a string shorter than two characters would give a negative start and
        // throw.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.mvp_2));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_0fb9f7))
                , getResources().getString(R.string.mvp_2).length()-2, getResources().getString(R.string.mvp_2).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        noDataView.setText(spannableString);
    }

    @Override
    public void showLoadingState() {
        // The animation shows only if it was built in loading mode; otherwise this only hides the
        // content.
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingState() {
        // Reverses showLoadingState and does not touch noDataView.
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    // BaseView's names for the states above.

    @Override
    public void showLoading() {
        // Maps to the modal dialog, not the in-page animation; showLoadingView gives the in-page
        // one.
        showLoadingDialog();
    }

    @Override
    public void showNoData() {
        showEmptyState();
    }

    @Override
    public void hideNoData() {
        hideEmptyState();
    }

    @Override
    public void showLoadFailed() {
        showLoadError();
    }

    @Override
    public void showNoNetwork() {
        showNetworkError();
    }

    @Override
    public void showLoadingView() {
        showLoadingState();
    }

    @Override
    public void showContent() {
        // Content is shown by ending the loading state, so an error view that is already visible
        // stays visible.
        hideLoadingState();
    }

    protected View findRootViewById(@IdRes int id) {
        // Returns null before onCreateView has inflated the root.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public void setStatusBarColor(int color) {
        compatPrimaryDark.setBackgroundColor(color);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleRes(@StringRes int string) {
        mTitle.setText(string);
    }

    public void setTitleBarBackgroundRes(int res) {
        mTitleBar.setBackgroundResource(res);
    }

    public void setTitleBarBackgroundColor(@ColorInt int color) {
        mTitleBar.setBackgroundColor(color);
    }

    private View customTitleBar;

    /**
     * The custom bar is inflated into mRealTitleBar; replaceCustomTitleBar first removes any
     * previous custom bar, so at most one is present.
     */
    protected void inflateTitleBar(@LayoutRes int layoutRes) {
        replaceCustomTitleBar(LayoutInflater.from(getContext()).inflate(layoutRes, mRealTitleBar, false));
    }

    private void replaceCustomTitleBar(View view) {
        if (customTitleBar != null) {
            mRealTitleBar.removeView(customTitleBar);
        }
        // Disables the back container, so its click no longer calls onBackPressed once a custom
        // bar is used.
        mLeftBar.setEnabled(false);
        mRealTitleBar.addView(view);
        customTitleBar = view;
    }

    public void setTitleBarVisible(boolean visible) {
        if (visible) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the given visibility to the inner bar and sets the outer bar to the status-bar
     * height, so only that much space remains; colours follow the same barStyle rule as
     * applyTitleBarLayout.
     */
    public void showTitleBar(int gone) {
        mRealTitleBar.setVisibility(gone);
        int statusBarHeight = App.getInstance().getStatusBarHeight();
        int titleBarHeight = statusBarHeight;
        ViewGroup.LayoutParams titleBarLayoutParams = mTitleBar.getLayoutParams();
        titleBarLayoutParams.height = titleBarHeight;
        mTitleBar.setLayoutParams(titleBarLayoutParams);
        ViewGroup.LayoutParams primaryDarkLayoutParams = compatPrimaryDark.getLayoutParams();
        primaryDarkLayoutParams.height = statusBarHeight;
        compatPrimaryDark.setLayoutParams(primaryDarkLayoutParams);

        if (barStyle==0){
            compatPrimaryDark.setBackgroundColor(getResources().getColor(R.color.c_d4d4d4));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.c_fff));
        }else {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.c_fff));
        }
    }

    /**
     * Sets both the outer bar and the status strip to zero height, collapsing the whole header
     * while its views stay attached.
     */
    public void setTitleBarCollapsed(int gone) {
        mRealTitleBar.setVisibility(gone);
        App.getInstance().getStatusBarHeight();
        ViewGroup.LayoutParams titleBarLayoutParams = mTitleBar.getLayoutParams();
        titleBarLayoutParams.height = 0;
        mTitleBar.setLayoutParams(titleBarLayoutParams);
        ViewGroup.LayoutParams primaryDarkLayoutParams = compatPrimaryDark.getLayoutParams();
        primaryDarkLayoutParams.height = 0;
        compatPrimaryDark.setLayoutParams(primaryDarkLayoutParams);
        if (barStyle==0){
            compatPrimaryDark.setBackgroundColor(getResources().getColor(R.color.c_d4d4d4));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.c_fff));
        }else {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.c_fff));
        }
    }

    /**
     * Also hides the divider line, unlike setTitleBarVisible.
     */
    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
        mTitleBarLine.setVisibility(visibility);
    }

    public void setLeftText(@NonNull String leftText) {
        mLeftBarButton.setText(leftText);
    }

    public void setLeftTextRes(@StringRes int leftTextRes) {
        mLeftBarButton.setText(leftTextRes);
    }

    public void setRightText(@NonNull String rightText) {
        mRightBarButton.setText(rightText);
    }

    public void setRightTextColor(@ColorInt int rightTextColor) {
        mRightBarButton.setTextColor(rightTextColor);
    }

    public void setRightTextRes(@StringRes int right) {
        mRightBarButton.setText(right);
    }

    /**
     * Puts the icon left of the left text; setRightIcon puts its icon right of the right text.
     */
    public void setLeftIcon(@DrawableRes int leftIcon) {
        mLeftBarButton.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
    }

    public void setRightIcon(@DrawableRes int rightIcon) {
        mRightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
    }

    /**
     * The bound fields below are set in onCreateView and nulled by unbind in onDestroyView, so
     * they are null outside that window.
     */
    protected
    @BindView(R.id.rl_title_bar)
    RelativeLayout mTitleBar;

    protected
    @BindView(R.id.rl_bar)
    ConstraintLayout mRealTitleBar;

    protected
    @BindView(R.id.tv_title_bar_line)
    View mTitleBarLine;

    protected
    @BindView(R.id.compat_primary_dark)
    View compatPrimaryDark;

    protected
    @BindView(R.id.ll_base_left_titlebar_container)
    LinearLayout mLeftBar;

    protected
    @BindView(R.id.ll_base_right_titlebar_container)
    LinearLayout mRightBar;

    protected
    @BindView(R.id.tv_base_center_titlebar)
    TextView mTitle;

    protected
    @BindView(R.id.tv_base_left_titlebar)
    TextView mLeftBarButton;

    protected
    @BindView(R.id.tv_base_right_titlebar)
    TextView mRightBarButton;

    /**
     * Appends a button after mRightBar's existing children; the mRightBar click listener does not
     * cover it, so callers attach their own listener to the returned button.
     */
    public Button addRightButton(@NonNull String text) {
        return createRightButton(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button createRightButton(@NonNull String text, int widthWrapContent, int heightWrapContent) {
        Button button = new Button(getContext());
        button.setText(text);
        mRightBar.addView(button, widthWrapContent, heightWrapContent);
        // Zeroing the minimum sizes lets the button shrink to its text instead of the default
        // button size.
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMinimumWidth(0);
        return button;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached while the bound views still exist; unbind at the end nulls
        // them.
        if (presenter != null) presenter.detachView();
        hideLoadingDialog();
        if (loadingAnimation != null) loadingAnimation.stop();
        // Cleared so the next view gets a new no-data view through addNoDataView.
        noDataView = null;
        super.onDestroyView();
        // Runs after super and sets each bound field to null; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
