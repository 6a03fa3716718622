/*
 * Fragment version of the MVP base screen. onCreateView inflates the fragment_base_status
 * container and fills it with an optional loading image and no-data view plus the subclass layout,
 * and the showX methods switch their visibility. The presenter is created once in onCreate and
 * survives view recreation; it is attached in onViewCreated and detached in onDestroyView, so each
 * view gets its own attach and detach. isLoading is saved under the activity's LOADING_KEY and
 * must be set before onCreateView for the loading image to be added.
 */
package com.ralletix.car.mvp;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralletix.car.R;
import com.ralletix.car.widget.LoadingDialog;

/**
 * MVPBaseFragment
 * <br />MVP 模式的基类的功能抽象
 * <ul>
 * <li>1. no data. no internet or load fail. -- 没有数据，请求出错</li>
 * <li>2. dialog -- 加载框</li>
 * </ul>
 *
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment
        implements View.OnClickListener, BaseView {

    /**
     * Tag under which the loading dialog is added to the host activity's fragment manager.
     */
    private static final String LOADING_DIALOG_TAG = MVPBaseFragment.class.getName() + ".loadingdialog";
    /**
     * Set in onCreateView for each new view and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * 布局资源ID
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 刷新动作
     */
    private void onRetry() {

    }


    /**
     * 状态布局的根容器
     */
    private ViewGroup contentContainer;

    /**
     * 加载中的动画资源
     */
    private AppCompatImageView loadingImage;

    /**
     * 加载动画
     */
    private AnimationDrawable loadingAnimation;

    /**
     * 显示内容
     */
    private View contentView;

    /**
     * 没有数据或者没有网络显示
     */
    private TextView noDataView;

    /**
     * 是否展示加载界面
     */
    private boolean isLoading = false;

    /**
     * Stays non-null from showLoading until hideLoadingDialog, so only one dialog is added at a
     * time.
     */
    private LoadingDialog loadingDialog;


    protected T presenter;

    protected abstract T createPresenter();


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the activity's key and read back in onCreate.
        outState.putBoolean(MVPBaseActivity.LOADING_KEY, isLoading);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isLoading = savedInstanceState.getBoolean(MVPBaseActivity.LOADING_KEY, isLoading);
        }
        // Created in onCreate rather than onCreateView, so one presenter instance serves every
        // view this fragment builds.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentContainer = (ViewGroup) inflater.inflate(R.layout.fragment_base_status, container, false);
        // Drops the no-data view of any earlier view, so the showX methods build a fresh one
        // inside the new container instead of changing a detached view.
        noDataView = null;
        resetCountdown();
        // Binds this fragment's fields against the new container after it has been filled.
        unbinder = ButterKnife.bind(this,contentContainer);
        return contentContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is not yet attached to this view while onViewReady runs.
        onViewReady();
        presenter.attachView((V) this);
    }

    /**
     * 获取需要展示的View
     */
    private void resetCountdown() {
        // Uses the same build order as the activity: loading image, then no-data view, then
        // content, with the last two INVISIBLE while loading.
        if (isLoading) {
            loadingImage = (AppCompatImageView) LayoutInflater.from(getContext()).inflate(R.layout
                    .layout_base_content_loading, contentContainer, false);
            contentContainer.addView(loadingImage);
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingAnimation.start();
            addNoDataView();
        }
        addContentView();
    }

    private void addNoDataView() {
        noDataView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout
                .layout_no_data_network, contentContainer, false);
        noDataView.setOnClickListener(this);
        // Starts GONE and switches to INVISIBLE only while loading, so otherwise it takes no space
        // until a showX call reveals it.
        noDataView.setVisibility(View.GONE);
        contentContainer.addView(noDataView);
        if (isLoading) {
            noDataView.setVisibility(View.INVISIBLE);
        }
    }

    private void addContentView() {
        contentView = LayoutInflater.from(getContext()).inflate(this.getLayoutId(), contentContainer, false);
        if (contentView != null) {
            contentContainer.addView(contentView);
            if (isLoading) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            // Uses the host activity's fragment manager, so this must be called while the fragment
            // is attached; getActivity() is null otherwise.
            loadingDialog.show(getActivity().getSupportFragmentManager(), LOADING_DIALOG_TAG);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void showLoadingView() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    @Override
    public void showContent() {
        // Only the animation stops here; the loading image's visibility is left unchanged.
        if (loadingImage != null) {
            loadingAnimation.stop();
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showNoData() {
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }

        if (noDataView == null) {
            addNoDataView();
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
        if (loadingImage != null) {
            loadingAnimation.stop();
            loadingImage.setVisibility(View.GONE);
        }

        if (noDataView == null) {
            addNoDataView();
        }

        // contentView exists once onCreateView has run, so this call is valid only after the view
        // is created.
        contentView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_fail, 0, 0);

        SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.mvp_2));
        // Colors the last two characters of R.string.mvp_2, as in the activity; for a string of
        // length 10 that is indices 8 to 10.
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_0fb9f7)),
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
            addNoDataView();
        }

        contentView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_network, 0, 0);
        noDataView.setText(getResources().getString(R.string.mvp_1));
    }

    @Override
    public void onClick(View v) {

        // Retry click: hides the message, restarts the loading animation, then calls onRetry.
        switch (v.getId()) {
            case R.id.tvData:
                noDataView.setVisibility(View.GONE);
                showLoadingView();
                onRetry();
                break;
        }

    }

    protected void onViewReady() {

    }

    @Override
    public void onDestroyView() {
        // Teardown order: detach the presenter, drop any dialog, stop the animation, then call
        // super and finally clear the bindings.
        if (presenter != null) {
            presenter.detachView();
        }
        hideLoadingDialog();
        if (loadingAnimation != null) loadingAnimation.stop();
        super.onDestroyView();
        unbinder.unbind();
    }
}
