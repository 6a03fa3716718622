/*
 * Runs the launch screen: a first launch, or one after an app update, shows three swipeable guide
 * pages, and any other launch shows a cached start-up advert with a countdown before the main
 * screen opens. onCreate picks the path by comparing the stored "versionCode" with the current
 * one. initViews loads the cached advert and the city from SpUtils and asks the presenter for
 * fresh data. getAdvertising stores that data for the next launch and updates the advert shown
 * now. The shared Timer, the countdownTask and the skip and advert click handlers all end by
 * cancelling the timer and leaving this screen, so only one of them navigates.
 */
package com.ralletix.car.ui.guide;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tongdun.android.shell.FMAgent;

import com.bumptech.glide.util.Util;
import com.ralletix.car.R;
import com.ralletix.car.app.App;
import com.ralletix.car.bean.InitBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.util.SettingsUtils;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends MVPBaseActivity implements GuideContract.View {

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.three_viewpager)
    ViewPager threeViewpager;
    @BindView(R.id.iv_light_dots)
    ImageView ivLightDots;
    @BindView(R.id.iv_light_dots2)
    ImageView ivLightDots2;
    @BindView(R.id.iv_light_dots3)
    ImageView ivLightDots3;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.fl_guide)
    FrameLayout flGuide;


    /**
     * One Timer drives countdownTask. It is cancelled on every exit path, and a cancelled Timer
     * cannot schedule again.
     */
    private Timer timer;

    /**
     * Fields for the advert being shown. initViews fills them from the SpUtils cache, and
     * getAdvertising overwrites them when fresh data arrives, so an advert click uses whichever
     * values came last.
     */
    private String advertHref, advertType, advertShareLogo, advertShareTitle, advertShareIntro, advertCarStylingId;
    private boolean advertShareable;

    private Dialog permissionDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    public GuidePresenter newPresenter() {
        return new GuidePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The default -1 makes a fresh install mismatch the current version, so it sees the guide
        // pages. showGuidePages then saves the current code, and later launches of the same
        // version take the advert and countdown branch.
        if ((((int) SpUtils.get(this, "versionCode", -1)) == App.getVersionCode(this))) {
            ivBottom.setVisibility(View.VISIBLE);
            checkNotificationAndStart();
        } else {
            ivBottom.setVisibility(View.GONE);
            tvCountdown.setVisibility(View.GONE);
            showGuidePages();
        }
    }

    private void initViews() {
        timer = new Timer();
        // The value returned by FMAgent.onEvent is handed to UserInfoManager before any other
        // work.
        String blackBox = FMAgent.onEvent(this);
        UserInfoManager.getInstance().setBlackBox(blackBox);
        setTitleBarVisibility(View.GONE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // City defaults are used only when nothing has been stored under "cityCode" or "cityName".
        UserInfoManager.getInstance().setCityCode((String) SpUtils.get(this, "cityCode", "999999"));
        UserInfoManager.getInstance().setCityName((String) SpUtils.get(this, "cityName", "全国"));
        String advertImg = (String) SpUtils.get(this, "advertising_img", "");
        advertType = (String) SpUtils.get(this, "advertising_type", "");
        advertShareable = (boolean) SpUtils.get(this, "advertising_shareable", false);
        advertShareLogo = (String) SpUtils.get(this, "advertising_shareLogo", "");
        advertShareTitle = (String) SpUtils.get(this, "advertising_shareTitle", "");
        advertShareIntro = (String) SpUtils.get(this, "advertising_shareIntro", "");
        advertCarStylingId = (String) SpUtils.get(this, "advertising_carStylingId", "");
        ((GuidePresenter) presenter).setAdvertising();
        // With no cached image, countdown drops from 3 to 0. The first tick then makes it -1 and
        // opens the main screen after about one second instead of about four.
        if (advertImg == null || advertImg.length() <= 0) {
            countdown = 0;
            tvCountdown.setVisibility(View.GONE);
        } else {
            tvCountdown.setVisibility(View.VISIBLE);
            advertHref = (String) SpUtils.get(this, "advertising_href", "");
            ImageLoader.loadUrlImage(this, iv, advertImg);
        }
        // Type "2" opens car details with the cached car styling id. Any other type opens the web
        // page only when href is non-empty, and otherwise the click does nothing. Both branches
        // disable the skip button and cancel the timer first, so neither the skip button nor the
        // countdown can also open the main screen.
        iv.setOnClickListener(view -> {
            if ("2".equals(advertType)) {
                tvCountdown.setEnabled(false);
                timer.cancel();
                UserInfoManager.getInstance().setToMain(true);
                ActivityLauncher.openCarDetails(this, advertCarStylingId);
                finish();
            } else if (advertHref != null && advertHref.length() > 0) {
                tvCountdown.setEnabled(false);
                timer.cancel();
                UserInfoManager.getInstance().setToMain(true);
                ActivityLauncher.openWebPage(this, advertHref, 1, null, advertShareable, advertShareLogo, advertShareTitle, advertShareIntro);
                finish();
            }
        });
    }

    /**
     * Starts at 3. Each tick lowers it before showing it, so the display reads 2, 1, 0, and the
     * tick that reaches -1 shows the final text and opens the main screen.
     */
    private int countdown = 3;

    /**
     * TimerTask.run executes on the Timer's background thread. runOnUiThread moves the decrement
     * and all view changes onto the main thread. A TimerTask can be scheduled only once, so only
     * one path may schedule this instance.
     */
    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                countdown--;
                // The null check covers the binding's unbind, which sets tvCountdown to null.
                if (tvCountdown != null) {
                    tvCountdown.setText(getString(R.string.guide_hint_6, (countdown + "")));
                    if (countdown < 0) {
                        tvCountdown.setText(getString(R.string.guide_hint_7));
                        timer.cancel();
                        ActivityLauncher.openMainAndFinish(GuideActivity.this);
                    }
                }
            });
        }
    };

    /**
     * The countdown starts only once the notification check has been handled. If notifications are
     * enabled it starts at once. If they are off, it waits until one of the dialog's buttons is
     * tapped.
     */
    private void checkNotificationAndStart() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        boolean isOpened = notification.areNotificationsEnabled();

        if (!isOpened) {
            permissionDialog = new Dialog(this);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_quanxian, null);
            permissionDialog.setContentView(view);
            // The dialog cannot be cancelled, so the user must choose a button and the countdown
            // then starts.
            permissionDialog.setCancelable(false);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText("为了方便您能及时查阅消息，请前往设置打开消息通知！");
            permissionDialog.show();
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    iv.setVisibility(View.VISIBLE);
                    flGuide.setVisibility(View.GONE);
                    timer.schedule(countdownTask, 1000, 1000);
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the notification settings, then continues exactly like the cancel
                    // button.
                    SettingsUtils.Notification.open(GuideActivity.this);
                    permissionDialog.dismiss();
                    iv.setVisibility(View.VISIBLE);
                    flGuide.setVisibility(View.GONE);
                    timer.schedule(countdownTask, 1000, 1000);
                }
            });
        } else {
            iv.setVisibility(View.VISIBLE);
            flGuide.setVisibility(View.GONE);
            timer.schedule(countdownTask, 1000, 1000);
        }

    }

    /**
     * The skip button is disabled before leaving so that a second tap cannot launch the main
     * screen again.
     */
    @OnClick(R.id.tv_countdown)
    public void onClick() {
        tvCountdown.setEnabled(false);
        timer.cancel();
        ActivityLauncher.openMainAndFinish(this);
    }

    @Override
    public void getAdvertising(@org.jetbrains.annotations.NotNull InitBean initBean) {
        if (initBean.getStartAdver() != null) {
            SpUtils.put(this, "advertising_img", StringUtils.nullToEmpty(initBean.getStartAdver().getImg()));
            SpUtils.put(this, "advertising_href", StringUtils.nullToEmpty(initBean.getStartAdver().getHref()));
            SpUtils.put(this, "advertising_type", StringUtils.nullToEmpty(initBean.getStartAdver().getType()));
            SpUtils.put(this, "advertising_shareable", initBean.getStartAdver().getShareable());
            SpUtils.put(this, "advertising_shareLogo", StringUtils.nullToEmpty(initBean.getStartAdver().getShareLogo()));
            SpUtils.put(this, "advertising_shareTitle", StringUtils.nullToEmpty(initBean.getStartAdver().getShareTitle()));
            SpUtils.put(this, "advertising_shareIntro", StringUtils.nullToEmpty(initBean.getStartAdver().getShareIntro()));
            SpUtils.put(this, "advertising_carStylingId", StringUtils.nullToEmpty(initBean.getStartAdver().getCarStylingId()));
            advertHref = initBean.getStartAdver().getHref();
            advertType = initBean.getStartAdver().getType();
            advertShareable = initBean.getStartAdver().getShareable();
            advertShareLogo = initBean.getStartAdver().getShareLogo();
            advertShareTitle = initBean.getStartAdver().getShareTitle();
            advertShareIntro = initBean.getStartAdver().getShareIntro();
            advertCarStylingId = initBean.getStartAdver().getCarStylingId();
            ImageLoader.loadUrlImage(this, iv, initBean.getStartAdver().getImg());
            // A null adapter means showGuidePages has not run, so the countdown may be shown. On
            // the guide-page path it stays hidden.
            if (threeViewpager.getAdapter() == null) {
                tvCountdown.setVisibility(View.VISIBLE);
            }
        }
        if (initBean.getHeadAdver() != null) {
            UserInfoManager.getInstance().setChooseCarHeadAdvertising(initBean.getHeadAdver());
            SpUtils.put(this, "ChooseCarHeadAdvertising_href", initBean.getHeadAdver().getHref());
            SpUtils.put(this, "ChooseCarHeadAdvertising_img", initBean.getHeadAdver().getImg());
            SpUtils.put(this, "ChooseCarHeadAdvertising_type", initBean.getHeadAdver().getType());
            SpUtils.put(this, "ChooseCarHeadAdvertising_shareable", initBean.getHeadAdver().getShareable());
            SpUtils.put(this, "ChooseCarHeadAdvertising_shareLogo", initBean.getHeadAdver().getShareLogo());
            SpUtils.put(this, "ChooseCarHeadAdvertising_shareTitle", initBean.getHeadAdver().getShareTitle());
            SpUtils.put(this, "ChooseCarHeadAdvertising_shareIntro", initBean.getHeadAdver().getShareIntro());
            SpUtils.put(this, "ChooseCarHeadAdvertising_carStylingId", initBean.getHeadAdver().getCarStylingId());
        }
        if (initBean.getAppVersion() != null) {
            // The app version code is mapped as follows: 200 or 400 gives 1, 4201 gives 2 plus the
            // download link, and 4202 gives 3 plus the download link. Any other code leaves the
            // stored app version unchanged.
            if (initBean.getAppVersion().getCode() == 200 || initBean.getAppVersion().getCode() == 400) {
                UserInfoManager.getInstance().setAppVersion(1);
            } else if (initBean.getAppVersion().getCode() == 4201) {
                UserInfoManager.getInstance().setAppVersion(2);
                UserInfoManager.getInstance().setAppVersionString((String) initBean.getAppVersion().getDownLink());
            } else if (initBean.getAppVersion().getCode() == 4202) {
                UserInfoManager.getInstance().setAppVersion(3);
                UserInfoManager.getInstance().setAppVersionString((String) initBean.getAppVersion().getDownLink());
            }
        }
        // These two are passed on even when null, unlike the start and head adverts above, which
        // are skipped when null.
        UserInfoManager.getInstance().setUcAdverBean(initBean.getUcAdver());
        UserInfoManager.getInstance().setIndexPop(initBean.getIndexPop());
    }

    /**
     * 滑动引导页
     */

    private void showGuidePages() {
        iv.setVisibility(View.GONE);
        flGuide.setVisibility(View.VISIBLE);
        // Saving the version here means the guide pages appear only once per version, even if the
        // user leaves before reaching the last page.
        SpUtils.put(this, "versionCode", App.getVersionCode(this));
        List<View> viewList = new ArrayList<>();
        // The content root is passed only so the pages get layout params. attachToRoot is false
        // because the adapter adds the pages to the pager.
        View view1 = getLayoutInflater().inflate(R.layout.fragment_guide1, (ViewGroup) findViewById(android.R.id.content), false);
        View view2 = getLayoutInflater().inflate(R.layout.fragment_guide2, (ViewGroup) findViewById(android.R.id.content), false);
        View view3 = getLayoutInflater().inflate(R.layout.fragment_guide3, (ViewGroup) findViewById(android.R.id.content), false);
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        threeViewpager.setAdapter(new ViewPagerAdatper(viewList));
        threeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Exactly one dot is highlighted for pages 0 to 2. The "go" button appears only on
                // page 2, the last one.
                if (i == 0) {
                    ivLightDots.setImageResource(R.mipmap.ic_guide_dian_t);
                    ivLightDots2.setImageResource(R.mipmap.ic_guide_dian_f);
                    ivLightDots3.setImageResource(R.mipmap.ic_guide_dian_f);
                    tvGo.setVisibility(View.GONE);
                } else if (i == 1) {
                    ivLightDots.setImageResource(R.mipmap.ic_guide_dian_f);
                    ivLightDots2.setImageResource(R.mipmap.ic_guide_dian_t);
                    ivLightDots3.setImageResource(R.mipmap.ic_guide_dian_f);
                    tvGo.setVisibility(View.GONE);
                } else if (i == 2) {
                    ivLightDots.setImageResource(R.mipmap.ic_guide_dian_f);
                    ivLightDots2.setImageResource(R.mipmap.ic_guide_dian_f);
                    ivLightDots3.setImageResource(R.mipmap.ic_guide_dian_t);
                    tvGo.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tvGo.setOnClickListener(v -> ActivityLauncher.openMainAndFinish(GuideActivity.this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the whole process after the normal back handling.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Glide is touched only on the main thread and only while the activity is neither
        // finishing nor destroyed. Glide.with rejects a destroyed activity.
        if (Util.isOnMainThread()) {
            if (!isFinishing() && !isDestroyed())
                com.bumptech.glide.Glide.with(this).pauseAllRequests();
        }
    }

    /**
     * Holds the three page views and reuses them. instantiateItem returns the view itself, so
     * isViewFromObject can compare by identity, and destroyItem detaches the view by position
     * without discarding it.
     */
    public class ViewPagerAdatper extends PagerAdapter {
        private List<View> pageViews;

        ViewPagerAdatper(List<View> pList) {
            pageViews = pList;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pI) {
            container.addView(pageViews.get(pI));
            return pageViews.get(pI);
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int pI, @NonNull Object object) {
            container.removeView(pageViews.get(pI));
        }
    }
}
