/*
 * Base screen for the MVP pattern. onCreate sets the shared activity_mvp_base shell and fills its
 * content container with an optional loading image, an optional no-data view and the subclass
 * layout. It then binds the title bar through ButterKnife and creates and attaches the presenter.
 * The showX methods called through BaseView switch visibility among those children, while the
 * loading dialog is a separate LoadingDialog fragment. The isLoading flag decides which children
 * are built first, so it must be set before this onCreate runs; it survives recreation through the
 * saved-state bundle.
 */
package com.ralletix.car.mvp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralletix.car.R;
import com.ralletix.car.app.App;
import com.ralletix.car.util.AppResourceManager;
import com.ralletix.car.util.StatusBarUtils;
import com.ralletix.car.widget.LoadingDialog;
import com.ralletix.car.widget.WindowInsetsFrameLayout;

/**
 * MVPBaseActivity
 * <br />MVP 模式的基类的功能抽象
 * <ul>
 * <li>1. tile bar button action -- 设置点击事件</li>
 * <li>2. no data. no internet or load fail. -- 没有数据，请求出错，与title bar同一级，在它下面</li>
 * <li>3. dialog -- 加载框</li>
 * </ul>
 *
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenter<V>>
        extends BaseActivity implements View.OnClickListener, BaseView {

    /**
     * Bundle key for isLoading; it is public so MVPBaseFragment saves its own flag under the same
     * key.
     */
    public static final String LOADING_KEY = "com.ralletix.car.mvp.isloading";
    /**
     * Fragment-manager tag for the loading dialog, built from this class name.
     */
    private static final String LOADING_DIALOG_TAG = MVPBaseActivity.class.getName() + ".loadingdialog";

    @BindView(R.id.compat_primary_dark)
    protected View compatPrimaryDark;

    @BindView(R.id.tv_base_left_titlebar)
    protected TextView mLeftBarButton;

    @BindView(R.id.ll_base_left_titlebar_container)
    protected LinearLayout mLeftBar;

    @BindView(R.id.tv_base_right_titlebar)
    protected TextView mRightBarButton;

    @BindView(R.id.ll_base_right_titlebar_container)
    protected LinearLayout mRightBar;

    @BindView(R.id.tv_base_center_titlebar)
    protected TextView mTitle;

    @BindView(R.id.rl_bar)
    protected ViewGroup mRealTitleBar;

    @BindView(R.id.tv_title_bar_line)
    protected View mTitleBarLine;

    @BindView(R.id.rl_title_bar)
    protected ViewGroup mTitleBar;

    /**
     * Built by stopCountDown, either during getView when loading or on the first showNoData,
     * showLoadFailed or showNoNetwork call.
     */
    private TextView noDataView;

    private WindowInsetsFrameLayout contentContainer;

    /**
     * The image and its animation are set only when isLoading was true at creation; otherwise they
     * stay null and the showX methods skip them.
     */
    private AppCompatImageView loadingImage;

    private AnimationDrawable loadingAnimation;

    private View contentView;

    /**
     * Read only when the content is first built; a later setLoading call does not change the
     * current views, only what onSaveInstanceState stores.
     */
    private boolean isLoading = false;
    protected T presenter;
    /**
     * The one custom view currently added to mRealTitleBar, kept so that a replacement can remove
     * it.
     */
    private View customTitleView;

    /**
     * Stays non-null from showLoading until hideLoadingDialog, so repeated showLoading calls add
     * no second dialog.
     */
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Result of StatusBarUtils.getNavigationBarHeight; it is only compared with zero, which
     * switches the status strip to R.color.c_d4d4d4.
     */
    private int statusBarHeight;


    /**
     * The screen's layout: a screen overrides this or getLayout.
     */
    @LayoutRes
    protected int getLayoutId() {
        return getLayout();
    }

    @LayoutRes
    protected int getLayout() {
        return 0;
    }

    /**
     * 创建与View绑定的Presenter
     *
     * @return
     */
    protected abstract T createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The shell must be set before getView looks up base_content_container and before
        // ButterKnife.bind searches the window for the title-bar ids.
        setContentView(R.layout.activity_mvp_base);
        StatusBarUtils.setTransparentStatusBar(this, true);
        statusBarHeight = StatusBarUtils.getNavigationBarHeight(this);

        // Restored before getView so that a recreated screen rebuilds the same loading state it
        // saved.
        if (savedInstanceState != null) {
            isLoading = savedInstanceState.getBoolean(LOADING_KEY, isLoading);
        }
        getView();

        // Binding happens after getView, so the bound title-bar fields are still null inside
        // getView and getLayoutId.
        unbinder = ButterKnife.bind(this);


        mLeftBar.setOnClickListener(this);

        mRightBar.setOnClickListener(this);
        // Created after the views and listeners exist; the cast to V is unchecked, so the subclass
        // itself has to implement V.
        presenter = createPresenter();
        presenter.attachView((V) this);
        // Needs the bound fields, so it runs after ButterKnife.bind.
        adjustTitleBarHeight();

    }

    /**
     * Gives the title bar the app-wide title bar height and the strip above it the app-wide status
     * bar height. The local statusBarHeight hides the field of the same name, and that field is
     * only checked for zero.
     */
    private void adjustTitleBarHeight() {
        int statusBarHeight = App.getInstance().getStatusBarHeight();
        int titleBarHeight = App.getInstance().getTitleBarHeight();
        ViewGroup.LayoutParams layoutParams = mTitleBar.getLayoutParams();
        layoutParams.height = titleBarHeight;
        mTitleBar.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = compatPrimaryDark.getLayoutParams();
        layoutParams1.height = statusBarHeight;
        compatPrimaryDark.setLayoutParams(layoutParams1);

        if (this.statusBarHeight == 0) {
            compatPrimaryDark.setBackgroundColor(getResources().getColor(R.color.c_d4d4d4));
        }
        mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_fff));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 获取需要展示的View
     */
    private void getView() {
        contentContainer = (WindowInsetsFrameLayout) findViewById(R.id.base_content_container);
        // While loading, children are added in this order: loading image, no-data view, content.
        // The no-data and content views start INVISIBLE, so they keep their space but stay hidden
        // until a later showX call.
        if (isLoading) {
            loadingImage = (AppCompatImageView) LayoutInflater.from(this).inflate(R.layout
                    .layout_base_content_loading, contentContainer, false);
            contentContainer.addView(loadingImage);
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingAnimation.start();
            stopCountDown();
        }
        addContentView();
    }

    /**
     * Inflates the retry view with this activity as click listener. It is hidden when created
     * during loading and otherwise keeps its layout visibility, so callers set its visibility
     * right after.
     */
    private void stopCountDown() {
        noDataView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_no_data_network, contentContainer,
                false);
        noDataView.setOnClickListener(this);
        contentContainer.addView(noDataView);
        if (isLoading) {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    private void addContentView() {
        // Inflated with attachToRoot false and added separately, so the container supplies its
        // layout params. getLayoutId falls back to getLayout, whose default 0 names no layout, so
        // a subclass must override one of them.
        contentView = inflateLayout(getLayoutId(), contentContainer);
        if (contentView != null) {
            contentContainer.addView(contentView);
            if (isLoading) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private View inflateLayout(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(this).inflate(layoutId, parent, false);
    }

    /**
     * Besides toggling the inner bar row, this sizes the outer title bar: the full title bar
     * height when visible, otherwise the status bar height.
     */
    public void setRealTitleBarVisibility(int visibility) {
        mRealTitleBar.setVisibility(visibility);

        int statusBarHeight = App.getInstance().getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mTitleBar.getLayoutParams();
        // Example: with a 24 px status bar and a 72 px title bar, VISIBLE gives 72, while GONE or
        // INVISIBLE gives 24 and leaves just the status strip.
        layoutParams.height = visibility == View.VISIBLE ? App.getInstance().getTitleBarHeight() : statusBarHeight;
        mTitleBar.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = compatPrimaryDark.getLayoutParams();
        layoutParams1.height = statusBarHeight;
        compatPrimaryDark.setLayoutParams(layoutParams1);

        if (this.statusBarHeight == 0) {
            compatPrimaryDark.setBackgroundColor(getResources().getColor(R.color.c_d4d4d4));
        }

        mTitleBar.setBackgroundColor(getResources().getColor(R.color.c_fff));
    }

    /**
     * Only affects views built afterwards and the saved state; to start with the loading image,
     * call it before super.onCreate.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * 显示对话框
     */
    @Override
    public void showLoading() {
        // Calls made while a dialog is held are ignored.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.show(getSupportFragmentManager(), LOADING_DIALOG_TAG);
        }
    }

    /**
     * 隐藏对话框
     */
    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Allowing state loss lets this run after onSaveInstanceState, as it does from
            // onDestroy. Clearing the field lets the next showLoading create a new dialog.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNoData() {
        // Stops and hides the loading image, then keeps the no-data view hidden with its icon and
        // text cleared; the content view's visibility is not changed here.
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }

        if (noDataView == null) {
            stopCountDown();
        }

        noDataView.setVisibility(View.GONE);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noDataView.setText(null);
    }

    @Override
    public void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadFailed() {
        // Swaps the content for the failure message: the loading image is hidden, the content goes
        // GONE and the no-data view shows the fail icon. contentView must already exist, which
        // onCreate ensures.
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }

        if (noDataView == null) {
            stopCountDown();
        }

        contentView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_fail, 0, 0);

        SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.mvp_2));
        // Colors the last two characters of R.string.mvp_2; for a 10-character string the span
        // covers indices 8 to 10. The string needs at least two characters, or the negative start
        // makes setSpan throw.
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_0fb9f7)),
                getResources().getString(R.string.mvp_2).length() - 2, getResources().getString(R
                        .string.mvp_2).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        noDataView.setText(spannableString2);
    }

    @Override
    public void showNoNetwork() {
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }

        if (noDataView == null) {
            stopCountDown();
        }

        contentView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_network, 0, 0);
        noDataView.setText(getResources().getString(R.string.mvp_1));
        // The padding and text color set here stay on the shared view, because showLoadFailed and
        // showNoData do not reset them.
        noDataView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_21));
        noDataView.setTextColor(Color.parseColor("#3B3D47"));
    }

    @Override
    public void showLoadingView() {
        // Does nothing when the screen was not created in loading mode, since loadingImage is then
        // null.
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    @Override
    public void showContent() {
        // Stops and hides the loading image and reveals the content; the no-data view keeps its
        // current visibility.
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {

        // A tvData click acts as retry: it hides the message, restarts the loading animation and
        // runs onViewsReady. The left bar acts as back. The right bar has a listener but no case
        // here, so its clicks do nothing unless a subclass overrides onClick.
        switch (v.getId()) {
            case R.id.tvData:
                noDataView.setVisibility(View.INVISIBLE);
                showLoadingView();
                onViewsReady();
                break;
            case R.id.ll_base_left_titlebar_container:
                onBackPressed();
                break;
        }

    }

    public void setStatusBarColor(@ColorInt int color) {
        compatPrimaryDark.setBackgroundColor(color);
    }

    public void setTitleText(@NonNull String textRes) {
        if (mTitle != null) {
            mTitle.setText(textRes);
        }
    }

    @Override
    public void setTitle(@StringRes int resid) {
        mTitle.setText(resid);
    }

    public void setTitleBarBackground(@DrawableRes int resid) {
        mTitleBar.setBackgroundResource(resid);
    }

    public void setTitleBarBackgroundColor(@ColorInt int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public void setCustomTitleLayout(@LayoutRes int resid) {
        replaceCustomTitleView(LayoutInflater.from(getContext()).inflate(resid, mRealTitleBar, false));
    }

    /**
     * Removes the previously added custom view first, so at most one is present. It also disables
     * the left bar, so its back click no longer fires.
     */
    private void replaceCustomTitleView(@NonNull View customTitleView) {
        if (this.customTitleView != null) {
            mRealTitleBar.removeView(this.customTitleView);
        }
        mLeftBar.setEnabled(false);
        mRealTitleBar.addView(customTitleView);
        this.customTitleView = customTitleView;
    }


    protected void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
        mTitleBarLine.setVisibility(visibility);
    }


    public void setLeftBarText(@NonNull String text) {
        mLeftBarButton.setText(text);
    }

    public void setLeftBarTextRes(@StringRes int textId) {
        mLeftBarButton.setText(textId);
    }


    public void setRightBarText(@NonNull String text) {
        mRightBarButton.setText(text);
    }

    public void setRightBarTextColor(@ColorInt int textColor) {
        mRightBarButton.setTextColor(textColor);
    }

    public void setRightBarTextRes(@StringRes int resid) {
        mRightBarButton.setText(resid);
    }

    public void setRightBarTextAndIcon(@NonNull String text, @DrawableRes int icon) {
        mRightBarButton.setText(text);
        mRightBarButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        mRightBarButton.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_5));
    }

    public void setLeftBarIcon(@DrawableRes int iconRes) {
        mLeftBarButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setRightBarIcon(@DrawableRes int iconRes) {
        mRightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    /**
     * The ImageView is added without params, so the LinearLayout supplies its default LinearLayout
     * params, which is why the cast holds. Height is then set to fill the bar, the padding is
     * applied, and the view is returned so the caller can attach a listener.
     */
    public ImageView addRightBarIcon(@DrawableRes int resId, int paddingLeft, int paddingRight) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        mRightBar.addView(imageView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.weight = -2;
        imageView.setPadding(paddingLeft, 0, paddingRight, 0);
        return imageView;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the flag that onCreate reads back under LOADING_KEY.
        outState.putBoolean(LOADING_KEY, isLoading);
        super.onSaveInstanceState(outState);
    }

    /**
     * Retry entry point reached from onClick.
     */
    protected void onViewsReady() {
        onSituationData();
    }

    /**
     * The retry hook under the name the Kotlin screens override: they reload their data here.
     */
    protected void onSituationData() {
    }

    // The names the Kotlin screens use for the members above.

    protected T getMPresenter() {
        return presenter;
    }

    /**
     * Returns null once onDestroy has cleared the bindings.
     */
    public String getTitleText() {
        return mTitle == null ? null : mTitle.getText().toString();
    }

    public String getTitleText2() {
        return getTitleText();
    }

    public void setTitleText2(@NonNull String text) {
        setTitleText(text);
    }

    public void setRightTitleText(@NonNull String text) {
        setRightBarText(text);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Same as setLoading: only before super.onCreate.
     */
    public void showLoadingDialog(boolean isLoading) {
        setLoading(isLoading);
    }

    /**
     * Sets the loading flag exactly as setLoading does.
     */
    public void setTitleBarEnabled(boolean isLoading) {
        setLoading(isLoading);
    }

    public void showPageLoading() {
        showLoadingView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, while the views are still bound; then the dialog and
        // animation are stopped.
        if (presenter != null) {
            presenter.detachView();
        }
        hideLoadingDialog();
        if (loadingAnimation != null) loadingAnimation.stop();
        // AppResourceManager is released and then initialized again with the application, so it is
        // left initialized after each screen is destroyed.
        AppResourceManager.getInstance().release();
        AppResourceManager.getInstance().init(getApplication());
        // Clears the bound title-bar fields, so none of them may be used after this point.
        unbinder.unbind();
        super.onDestroy();

    }

}
