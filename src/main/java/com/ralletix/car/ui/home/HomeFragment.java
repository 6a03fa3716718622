/*
 * Drives the home screen: it settles which city to show, loads that city's home data through
 * HomePresenter, and renders it as a banner carousel, an advert image and a list of car modules.
 * Control runs in a chain: a location permission request or a direct loadCommonCodes call leads to
 * showCommonCodes, which stores the city and calls loadHomeData, and that result arrives in
 * showHomeData. City state is shared with other screens through the UserInfoManager singleton and
 * SpUtils preferences, and city changes are announced on EventBus. initViews must run before these
 * callbacks, since it builds the location dialog and the view references they use.
 */
package com.ralletix.car.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.ralletix.car.R;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.bean.ServiceHallRefreshEvent;
import com.ralletix.car.bean.MainDataReloadEvent;
import com.ralletix.car.bean.SelectCarRefreshEvent;
import com.ralletix.car.bean.Eventadress;
import com.ralletix.car.bean.Eventadress1;
import com.ralletix.car.bean.HomeDataBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPTitleBarFragment;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.ui.main.MainActivity;
import com.ralletix.car.util.AppDataUtils;
import com.ralletix.car.util.CommonUtils;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.util.RuntimePermissionHelper;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.StatusBarUtils;
import com.ralletix.car.widget.IndexPopWindow;
import com.ralletix.car.widget.recyclerview.DividerGridItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter results arrive through the HomeContract.View2 callbacks, and every presenter call here
 * casts presenter to HomePresenter, which holds because createPresenter always returns one.
 */
public class HomeFragment extends MVPTitleBarFragment implements HomeContract.View2 {

    @BindView(R.id.fragment_home_banner)
    Banner homeBanner;
    @BindView(R.id.RvHome)
    RecyclerView RvHome;
    @BindView(R.id.iv_home_advertising)
    ImageView ivHomeAdvertising;
    @BindView(R.id.fragment_home_weather)
    TextView fragment_home_weather;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    @BindView(R.id.v_top)
    View v_top;

    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout mPull;


    /**
     * Set true in initViews and turned false only when the city picker returns the code 999999;
     * onRetry asks for location again only while this is true and the held code is 999999.
     */
    private boolean needLocate;
    private HomeAdapter homeAdapter;

    private Dialog locationDialog;

    /**
     * Holds the advert from the latest data that had an image field. It is not cleared when later
     * data lacks one, but the advert view is then hidden, so its click handler cannot fire.
     */
    private HomeDataBean.AdversBean advers;
    /**
     * Looked up by the same id as fragment_home_weather, so both fields refer to one view; text is
     * set through this field and the location icon through the other.
     */
    private TextView cityTextView;

    /**
     * Rebuilt by each requestLocation call; onRequestPermissionsResult forwards to it, so a
     * permission result is expected only after requestLocation has run.
     */
    private RuntimePermissionHelper locationHelper;


    /**
     * The fine and coarse location permissions are requested together under request code 10001.
     */
    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Delegating to applyTitleBarLayout yields a fresh HomePresenter, which the casts of presenter
     * throughout this class depend on.
     */
    @Override
    public BasePresenter createPresenter() {
        return applyTitleBarLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The loading flag is raised before the base class's onCreate runs; onResume hides the
        // loading state once the module list has rows.
        setLoading(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Routes taps from the views that initViews gives this as their listener; any other id goes to
     * the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_weather:
                // Request code 0 is the one onActivityResult checks, together with result code 1,
                // to take the picked city.
                ActivityLauncher.openSelectCityForResult(getActivity(), 0);
                break;

            case R.id.iv_home_advertising:
                // Type "2" with a non-empty car styling id opens car details. Otherwise a
                // non-empty href opens a web page with the advert's share fields, and an advert
                // with neither does nothing.
                if (advers != null && advers.getCarStylingId() != null && !advers.getCarStylingId()
                        .isEmpty() && advers.getType() != null && "2"
                        .equals(advers.getType())) {
                    ActivityLauncher.openCarDetails(getContext(), advers.getCarStylingId());
                } else {
                    if (advers != null && advers.getHref() != null && !advers.getHref().isEmpty()) {
                        ActivityLauncher
                                .openWebPage(
                                        getContext(),
                                        advers.getHref(),
                                        1,
                                        null, advers.getShareable(), advers.getShareLogo(), advers.getShareTitle(), advers.getShareIntro());
                    }
                }
                break;

            case R.id.ll_search:
                ActivityLauncher.openSearch(getContext());
                break;

            case R.id.iv_logo:
                // The QR code screen opens only when login(...) returns true for the current
                // context.
                if (UserInfoManager.getInstance().login(getContext())) {
                    ActivityLauncher.openQrCode(getContext());
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void initViews() {
        setTitleBarVisible(false);
        setTitleBarCollapsed(View.GONE);
        setTitleBarVisibility(View.GONE);

        // Lets onRetry request location again while the fallback code is held.
        needLocate = true;

        // Turning off the list's own nested scrolling leaves scrolling to the enclosing
        // NestedScrollView, whose offset drives the header styling below.
        RvHome.setNestedScrollingEnabled(false);
        RvHome.setLayoutManager(new LinearLayoutManager(getContext()));

        cityTextView = (TextView) findRootViewById(R.id.fragment_home_weather);
        LinearLayout mLlSearch = (LinearLayout) findRootViewById(R.id.ll_search);
        mLlSearch.setOnClickListener(this);
        ivHomeAdvertising.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        ImageView logoView = (ImageView) findRootViewById(
                R.id.iv_logo);
        logoView.setOnClickListener(this);
        // The location dialog must exist before showCommonCodes or onActivityResult can call
        // show() on it, so it is built here, early in setup.
        addContentView();
        StatusBarUtils.clearStatusBarLightMode(getActivity());

        // 状态栏颜色改变以及 图标变换
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY
                    , int oldScrollX, int oldScrollY) {
                // Any offset above zero gives the header the white style and light status bar
                // mode. Only a return to exactly zero restores the primary-coloured header, and
                // the homeslide flag in UserInfoManager records which of the two states is active.
                if (scrollY > 0) {
                    // 城市 颜色改变为 色值 737373 (c_737373)
                    rl_top.setBackgroundColor(getResources().getColor(R.color.c_fff));
                    v_top.setVisibility(View.VISIBLE);
                    v_top.setBackgroundColor(getResources().getColor(R.color.c_fff));
                    cityTextView.setTextColor(getResources().getColor(R.color.c_737373));
                    logoView.setImageResource(R.mipmap.ic_qrcode1);
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.ic_location);
                    fragment_home_weather.setCompoundDrawablesWithIntrinsicBounds(
                            drawable, null, null,
                            null);

                    StatusBarUtils.setStatusBarLightMode(getActivity());

                    UserInfoManager.getInstance().setHomeslide(true);
                } else {
                    StatusBarUtils.clearStatusBarLightMode(getActivity());
                    UserInfoManager.getInstance().setHomeslide(false);
                    rl_top.setBackgroundColor(
                            getResources().getColor(R.color.colorPrimary));
                    v_top.setVisibility(View.GONE);
                    cityTextView.setTextColor(getResources().getColor(R.color.c_fff));
                    logoView.setImageResource(R.mipmap.ic_qrcode);
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.ic_location1);
                    fragment_home_weather.setCompoundDrawablesWithIntrinsicBounds(
                            drawable, null, null,
                            null);
                }
            }
        });
        // Location is requested only when both the search-finish and one-location flags are set;
        // otherwise common codes load for the city code already held, with no permission prompt.
        if (UserInfoManager.getInstance().isSearchFinish() && UserInfoManager.getInstance()
                .isOneLocation()) {
            requestLocation();
        } else {
            ((HomePresenter) presenter).loadCommonCodes();
        }

        // 首页弹窗
        boolean isCurrent = false;
        // The cast requires the host activity to be MainActivity; with no activity attached, the
        // update dialog counts as not showing.
        if (getActivity() != null) {
            isCurrent= ((MainActivity) getActivity()).isUpdaterDialogShow();
        }

        // The popup shows only when a popup id exists and no update dialog is showing. The
        // id must also differ from the one stored under "indexPop", and it must not have been
        // shown already this session.
        if (UserInfoManager.getInstance().getIndexPop() != null && UserInfoManager
                .getInstance().getIndexPop().getId() != null && !isCurrent
                && !SpUtils.getString(getContext(), "indexPop", "-1").equals(UserInfoManager
                .getInstance().getIndexPop().getId())) {
            // The window is created whenever the popup id qualifies, but it is shown at most once
            // per session because the flag is set just before showAtLocation. contentView here is
            // the inherited field, not the dialog view local to addContentView.
            IndexPopWindow popWindow = new IndexPopWindow(getContext());
            if (!UserInfoManager.getInstance().isIndexPopShow()) {
                if (contentView != null && !popWindow.isShowing()) {
                    UserInfoManager.getInstance().setIndexPopShow(true);
                    popWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                }
            }
        }

        // deviceId is assigned before the thread starts, and Thread.start makes that write visible
        // to the new thread.
        deviceId = AppDataUtils.getDeviceUuid(getContext());
        // 后台注册活体检测授权
        new Thread(() -> {
            // This work runs on a plain background thread that nothing joins or observes, so setup
            // continues without waiting for it.
            com.megvii.a.b_2 auth = new com.megvii.a.b_2(getContext());
            LivenessLicenseManager registerManager = new LivenessLicenseManager(getContext());
            auth.a(registerManager);

            auth.c(deviceId);


        }).start();

        // Both directions call loadHomeData. Pull-down also disables pull-up, and showHomeData
        // ends the pull-down and disables pull-up again, so after each load only pull-down stays
        // enabled.
        mPull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPull.setPullUpRefreshEnabled(false);
                ((HomePresenter) presenter).loadHomeData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ((HomePresenter) presenter).loadHomeData();
            }
        });

        // EventBus throws if the same subscriber registers twice, so this guard lets initViews run
        // again without an exception; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Device UUID from AppDataUtils; it is filled in initViews and read by the background thread
     * started there.
     */
    private String deviceId;

    private void addContentView() {

        // Built once per initViews and shown only later, by showCommonCodes or onActivityResult;
        // onPause dismisses it.
        locationDialog = new Dialog(getContext());
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating against the content view with attachToRoot false gives the layout its
        // parameters without adding it there; setContentView then places it in the dialog.
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_location, (ViewGroup) findRootViewById(
                        android.R.id.content), false);
        locationDialog.setContentView(contentView);
        TextView mTvknow = contentView.findViewById(R.id.tv_know);
        // The tv_know button is the only dismiss action this code attaches to the dialog.
        mTvknow.setOnClickListener(v -> locationDialog.dismiss());
    }

    /**
     * Returns a new presenter on every call, so calling it again yields a second presenter rather
     * than the one already in use.
     */
    public HomePresenter applyTitleBarLayout() {
        return new HomePresenter();
    }

    /**
     * Configures the carousel from the banner list of each home data load. A null or empty list is
     * replaced by a single placeholder bean, so the carousel still has one slide.
     */
    private void setBanners(List<HomeDataBean.BannersBean> bannerses) {
        homeBanner.isAutoPlay(true);
        homeBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);

        if (bannerses != null && bannerses.size() > 0) {
            homeBanner.setImages(bannerses);
        } else {
            ArrayList<HomeDataBean.BannersBean> bannersBeans = new ArrayList<>();
            // displayImage loads the bundled R.mipmap.banner for any bean whose getImg() equals
            // "1". The click listener below checks bannerses, not this list, so tapping the
            // placeholder does nothing.
            bannersBeans.add(new HomeDataBean.BannersBean("1"));
            homeBanner.setImages(bannersBeans);
        }
        homeBanner.startAutoPlay();
        homeBanner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View view) {
                ImageView imageView = view.findViewById(R.id.image);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                HomeDataBean.BannersBean shufflingFigure = (HomeDataBean.BannersBean) path;
                if ("1".equals(shufflingFigure.getImg())) {
                    Glide
                            .with(context)
                            .load(R.mipmap.banner)
                            .into(imageView);
                } else {
                    // Any other value is passed to ImageLoader as a URL and loaded with a
                    // placeholder.
                    ImageLoader.loadPlaceholderUrl(getContext(), imageView, shufflingFigure.getImg());
                }
            }

            @Override
            public View createImageView(Context context) {
                View convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_home_banner, homeBanner, false);
                ImageView imageView = convertView.findViewById(R.id.image);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                return convertView;
            }
        });
        homeBanner.start();
        // Each slide stays for 5000 ms; this delay is set after start() has been called.
        homeBanner.setDelayTime(5000);
        // 轮播图 的点击事件
        homeBanner.setOnBannerListener(position -> {
            // position indexes the original list. Type "2" opens car details without checking the
            // styling id, type "1" needs a non-empty href to open a web page, and other types are
            // ignored.
            if (bannerses != null && bannerses.size() > 0) {
                if (bannerses.get(position) != null && bannerses.get(
                        position).getType() != null && "2".equals(bannerses.get(position)
                        .getType())) {
                    ActivityLauncher.openCarDetails(getContext(), bannerses
                            .get(position).getCarStylingId());
                } else {

                    if (bannerses.get(position) != null && bannerses.get(position).getType() != null &&
                            bannerses.get(position).getHref() != null && !bannerses.get(position).getHref()
                            .isEmpty() && "1".equals(bannerses.get(position).getType())) {
                        ActivityLauncher.openWebPage(getContext(), bannerses.get(position)
                                .getHref(), 1, null, bannerses.get(position).getShareable(),
                                bannerses.get(position).getShareLogo(), bannerses.get(position)
                                .getShareTitle(), bannerses.get(position).getShareIntro());
                    }
                }
            }
        });
    }

    /**
     * Requests location permission with code 10001; the callback either locates the user or stores
     * a nationwide fallback.
     */
    private void requestLocation() {

        locationHelper = new RuntimePermissionHelper(this, (code, result, permissions) -> {
            // A result of 0 hands off to the presenter's locateUser and records the located flag
            // as true.
            if (result == 0) {
                ((HomePresenter) presenter).locateUser();
                UserInfoManager.getInstance().setDingwei(true);
            } else {
                // Any other result stores coordinates "0"/"0", the name 全国 and the code 999999,
                // then calls showCityCode, which stores the code again and loads common codes for
                // it.
                UserInfoManager.getInstance().setDingwei(false);

                UserInfoManager.getInstance().setUserLat("0");
                UserInfoManager.getInstance().setUserLng("0");
                // 定位失败 显示为全国
                UserInfoManager.getInstance().setUserCityName("全国");
                UserInfoManager.getInstance().setUserLocationCode("999999");
                UserInfoManager.getInstance().setUserLocationCity("全国");
                showCityCode(
                        "999999");
            }
        });
        locationHelper.requestPermissions(10001,
                locationPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding lets the helper invoke the callback that requestLocation registered.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment leaves no dialog on screen, and stopping autoplay halts the carousel
        // until onResume calls start again.
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        if (homeBanner != null) {
            homeBanner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The autocomplete value in UserInfoManager is reset to "" each time the home screen
        // resumes.
        UserInfoManager.getInstance().setAutocomplete("");
        if (homeBanner != null) {
            homeBanner.start();
        }
        // The loading state is hidden here only when an earlier load has already filled the module
        // list.
        if (homeAdapter != null && homeAdapter.getItemCount() > 0) {
            hideLoadingState();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with the guarded register in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showCityCode(String result) {
        // Stores the code, then requests common codes for it; the reply arrives in
        // showCommonCodes.
        UserInfoManager.getInstance().setCityCode(result);
        ((HomePresenter) presenter).loadCommonCodes();
    }

    @Override
    public void showHomeData(HomeDataBean homeData) {
        mPull.completePullDownRefresh();
        mPull.setPullUpRefreshEnabled(false);
        setTitleBarVisible(true);
        // Each load replaces the module adapter and reconfigures the carousel; getCars() may be
        // null, which HomeAdapter counts as zero rows.
        homeAdapter = new HomeAdapter(getContext(), homeData.getCars());
        RvHome.setAdapter(homeAdapter);
        setBanners(homeData.getBanners());

        // The advert view is shown only for a non-empty image string; a null advert, a null image
        // or "" hides it.
        if (homeData.getAdvers() != null && homeData.getAdvers().getImg() != null) {
            advers = homeData.getAdvers();
            if (homeData.getAdvers().getImg() != null && homeData.getAdvers().getImg()
                    .length() > 0) {
                ivHomeAdvertising.setVisibility(View.VISIBLE);
                ImageLoader.loadPlaceholderUrl(getContext(),
                        ivHomeAdvertising, homeData.getAdvers().getImg());
            } else {
                ivHomeAdvertising.setVisibility(View.GONE);
            }

        } else {
            ivHomeAdvertising.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCommonCodes(CommonCodesBean commonCodes) {
        // The location dialog is shown only when the held city code is not 999999 while the
        // returned code is 999999.
        if (!"999999".equals(UserInfoManager.getInstance().getCityCode()) && "999999"
                .equals(commonCodes.getCityCode())) {
            locationDialog.show();
        }
        String cityName = commonCodes.getName();

        // Shortens the displayed name. A two-character name is shown as is. Otherwise 市 is removed
        // and the rest is cut to three characters, e.g. 杭州市 becomes 杭州 and 呼和浩特市 becomes 呼和浩. A
        // name without 市 that is longer than three characters becomes its first character plus 市,
        // e.g. ABCD becomes A市. getName() must not be null.
        if (commonCodes.getName().length() == 2) {
            cityTextView.setText(commonCodes.getName());
        } else {
            if (cityName.contains("市")) {
                cityName = cityName.replace("市", "");
                if (cityName.length() > 3) {
                    cityName = cityName.substring(0, 3);
                }
            } else {
                if (cityName.length() > 3) {
                    char[] charname = cityName.toCharArray();
                    cityName = charname[0] + "市";
                }
            }
            cityTextView.setText(cityName);
        }

        // The full, unshortened name and the code go to UserInfoManager and preferences, and only
        // then is home data requested.
        UserInfoManager.getInstance().setCityName(commonCodes.getName());
        UserInfoManager.getInstance().setCityCode(commonCodes.getCityCode());

        SpUtils.putString(getContext(), "cityCode", commonCodes.getCityCode());
        SpUtils.putString(getContext(), "cityName", commonCodes.getName());

        ((HomePresenter) presenter).loadHomeData();
    }

    @Override
    protected void onRetry() {
        super.onRetry();

        // With needLocate set and the code 999999 held, location is tried again if the
        // one-location flag allows it; every other case reloads common codes, which in turn
        // reloads home data.
        if (needLocate && "999999".equals(UserInfoManager.getInstance().getCityCode())) {
            if (UserInfoManager.getInstance().isOneLocation()) {
                requestLocation();
            } else {
                ((HomePresenter) presenter).loadCommonCodes();
            }
        } else {
            ((HomePresenter) presenter).loadCommonCodes();
        }
        // MainDataReloadEvent is posted only while no prerequisite bean is held.
        if (UserInfoManager.getInstance().getPrerequisiteBean() == null) {
            EventBus.getDefault().post(new MainDataReloadEvent());
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's result (request 0, result 1) is handled; data and its "name"
        // extra must be non-null.
        if (requestCode == 0 && resultCode == 1) {
            String cityName = data.getStringExtra("name");
            String cityCode = data.getStringExtra("id");
            UserInfoManager.getInstance().setCityCode(cityCode);
            UserInfoManager.getInstance().setCityName(cityName);

            SpUtils.putString(getContext(), "cityCode", cityCode);
            SpUtils.putString(getContext(), "cityName", cityName);
            // A type of -1 shows the location dialog, and picking the code 999999 stops onRetry
            // from requesting location again.
            int type = data.getIntExtra("type", 0);
            if ("999999".equals(cityCode)) {
                needLocate = false;
            }
            if (type == -1) {
                locationDialog.show();
            }

            // Uses the same shortening as showCommonCodes, but here the short name overwrites the
            // full name just stored in UserInfoManager, while preferences keep the full one.
            // Picking 呼和浩特市 leaves 呼和浩 in UserInfoManager and 呼和浩特市 in preferences.
            if (cityName.length() == 2) {
                cityTextView.setText(cityName);
                UserInfoManager.getInstance().setCityCode(cityCode);
                UserInfoManager.getInstance().setCityName(cityName);
                EventBus.getDefault().post(new Eventadress1());
            } else {
                if (cityName.contains("市")) {
                    cityName = cityName.replace("市", "");
                    if (cityName.length() > 3) {
                        cityName = cityName.substring(0, 3);
                    }
                } else {
                    if (cityName.length() > 3) {
                        char[] charname = cityName.toCharArray();
                        cityName = charname[0] + "市";
                    }
                }

                cityTextView.setText(cityName);
                UserInfoManager.getInstance().setCityCode(cityCode);
                UserInfoManager.getInstance().setCityName(cityName);
                EventBus.getDefault().post(new Eventadress1());
            }
            // onRetry then takes a loadCommonCodes branch, because the held code is either not
            // 999999 or needLocate was just cleared; it also posts MainDataReloadEvent while no
            // prerequisite bean is held.
            EventBus.getDefault().post(new SelectCarRefreshEvent());
            EventBus.getDefault().post(new ServiceHallRefreshEvent());
            onRetry();

        }
    }


    public void setupContentContainer() {

        // Shows whatever name UserInfoManager holds, possibly a shortened one from
        // onActivityResult, and reloads home data without fetching common codes.
        cityTextView.setText(UserInfoManager.getInstance().getCityName());
        ((HomePresenter) presenter).loadHomeData();
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posts Eventadress; it
     * refreshes the city label and reloads home data.
     */
    @Subscribe
    public void onEventMainThread(Eventadress e) {

        cityTextView.setText(UserInfoManager.getInstance().getCityName());
        ((HomePresenter) presenter).loadHomeData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Outer list: one row per car module, each with a title and its own nested list of cars.
     */
    static class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {

        private Context context;
        private List<HomeDataBean.CarsBean> cars;

        HomeAdapter(Context context, List<HomeDataBean.CarsBean> cars) {
            this.context = context;
            this.cars = cars;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(context)
                    .inflate(R.layout.item_home_1, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {
            holder.rv.setNestedScrollingEnabled(false);
            // A fresh inner adapter is built on every bind, so a recycled row never keeps the
            // previous module's cars.
            holder.rv.setAdapter(new HomeRecyclerAdapter(context, cars.get(i).getList()));
            holder.tvCar.setText(cars.get(i).getModuleName());
        }

        @Override
        public int getItemCount() {
            // A null module list, which getCars() may supply, counts as zero rows.
            return cars == null ? 0 : cars.size();
        }

        /**
         * Non-static so the constructor can use the adapter's context. The divider is added once,
         * when the holder is created, so rebinding does not stack decorations.
         */
        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.rv)
            RecyclerView rv;
            @BindView(R.id.tv_car)
            TextView tvCar;

            Holder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                rv.addItemDecoration(
                        new DividerGridItemDecoration(context, 2, R.drawable.line_e8e8e8_home));
            }

        }


        /**
         * Inner grid of car tiles for one module; the list must be non-null because getItemCount
         * reads its size directly.
         */
        static class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter
                .ViewHolder> {

            private Context context;
            private List<HomeDataBean.CarsBean.ListBean> cars;

            HomeRecyclerAdapter(Context context, List<HomeDataBean.CarsBean.ListBean> cars) {
                this.context = context;
                this.cars = cars;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_home, viewGroup, false));
            }

            /**
             * The click lambda below keeps position as it was at bind time.
             */
            @SuppressLint("RecyclerView")
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                // Even positions show v_center and odd ones hide it, e.g. position 3 gives 3 % 2 =
                // 1 and hides it, while position 4 shows it.
                int a = position % 2;
                if (a == 1) {
                    holder.v_center.setVisibility(View.GONE);
                } else {
                    holder.v_center.setVisibility(View.VISIBLE);
                }
                //车系名称
                holder.fragmentHomeRvCarName.setText(cars.get(position).getSeriesName());
                //车型名称
                holder.fragmentHomeRvTextviewCarType.setText(cars.get(position).getName());
                // The text is 预付款, the amount and 万, then two spaces, then 租金, the monthly payment
                // and 元. With an amount of length d, the first colour and bold cover 0 to 4 + d,
                // meaning the three-character prefix, the amount and 万, and the grey span runs
                // from 5 + d, the second space, to the end. For the amount 12.5 (d = 4) these are
                // 0 to 8 and 9 to the end.
                if (cars.get(position).getAdvancePayment() != null && !cars.get(position)
                        .getAdvancePayment()
                        .isEmpty()) {
                    // down is used only for its length, so the span offsets hold only if
                    // formatTenThousand3 returns the same text on both calls.
                    String down = CommonUtils.formatTenThousand3(cars.get(position)
                            .getAdvancePayment());
                    String downpayment = "预付款" + CommonUtils.formatTenThousand3(cars.get(
                            position).getAdvancePayment()) + "万  " + "租金"
                            + cars.get(position).getMonthlyPayment() + "元";
                    SpannableString downpaymentss = new SpannableString(downpayment);
                    downpaymentss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F00")), 0
                            , 4 + down.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    downpaymentss.setSpan(new StyleSpan(Typeface.BOLD), 0, 4 + down.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    downpaymentss
                            .setSpan(new ForegroundColorSpan(Color.parseColor("#8C8C8C")), 5 + down
                                            .length(), downpayment.length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    //车辆预付款项目
                    holder.mTvdownpayment.setText(downpaymentss);
                } else {
                    // An empty payment clears the text, so a recycled tile does not keep an
                    // earlier tile's amount.
                    holder.mTvdownpayment.setText("");
                }
                //点击事件
                if (cars.get(position).getId() != null) {
                    holder.mLlitemhome.setOnClickListener(v -> {
                        ActivityLauncher.openCarDetails(context, cars.get(position).getId());
                    });
                }
                //标签图片
                if (cars.get(position).getTagLogo() != null && !cars.get(position).getTagLogo()
                        .isEmpty()) {
                    ImageLoader
                            .loadUrlImage(context, holder.mImagetitle, cars.get(position)
                                    .getTagLogo());
                }
                //车图片
                if (cars.get(position).getImage() != null && !cars.get(position).getImage()
                        .isEmpty()) {
                    ImageLoader.loadPlaceholderUrl(context, holder.fragmentHomeRvIcon, cars.get
                            (position).getImage());
                }
            }

            @Override
            public int getItemCount() {
                return cars.size();
            }

            /**
             * The icon's id comes from the banner library's R class, the same id its binding class
             * looks up.
             */
            static class ViewHolder extends RecyclerView.ViewHolder {

                @BindView(com.youth.banner.R.id.icon)
                ImageView fragmentHomeRvIcon;
                @BindView(R.id.fragment_home_rv_car_name)
                TextView fragmentHomeRvCarName;
                @BindView(R.id.fragment_home_rv_textview_car_type)
                TextView fragmentHomeRvTextviewCarType;
                @BindView(R.id.fragment_home_rv_textview_down_payment)
                TextView mTvdownpayment;
                @BindView(R.id.image_title)
                ImageView mImagetitle;
                @BindView(R.id.v_center)
                View v_center;
                //要点击的控件
                @BindView(R.id.ll_item_home)
                ConstraintLayout mLlitemhome;

                ViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }


            }

        }

    }

}
