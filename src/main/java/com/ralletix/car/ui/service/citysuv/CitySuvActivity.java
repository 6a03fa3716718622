/*
 * Shows a two-column, paged grid of cars with an optional advert image above it, with a
 * CitySuvPresenter as its presenter. The page number lives in pageNum and is copied into
 * UserInfoManager before each call to stopCountDown, which asks the presenter for data. getModule
 * takes each reply, appends its records to the list shared with the adapter, and decides from the
 * page size whether more pages can be pulled. Pull-down restarts at page 1, pull-up moves to the
 * next page, and taps open car details or the advert's target.
 */
package com.ralletix.car.ui.service.citysuv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.ralletix.car.R;
import com.ralletix.car.bean.ModuleBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.CommonUtils;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.widget.recyclerview.DividerGridItemDecoration;
import com.ralletix.car.widget.recyclerview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CitySuvActivity extends MVPBaseActivity implements CitySuvContract.View {

    /**
     * Page to load next, starting at 1; each change is copied into UserInfoManager with
     * setNearbyListPageNum.
     */
    private int pageNum = 1;
    @BindView(R.id.p_pullto)
    PullToRefreshLayout mPull;
    @Override
    public BasePresenter createPresenter() {
        return adjustTitleBarHeight();
    }

    /**
     * Must stay a CitySuvPresenter, because stopCountDown casts presenter to that type.
     */
    public CitySuvPresenter adjustTitleBarHeight() {
        return new CitySuvPresenter();
    }

    private CitySuvAdapter adapter;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.view)
    View view;

    /**
     * Same list instance the adapter holds, so appending to or clearing it here changes what the
     * grid shows once the adapter is notified.
     */
    private List<ModuleBean.CarsBean.RecordsBean> records;
    private ModuleBean module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLoading(true);
        super.onCreate(savedInstanceState);
        mTitleBarLine.setVisibility(View.VISIBLE);
        setTitleText2(getIntent().getStringExtra("title"));
        // The same title extra fills both the bar title and the bottom hint text.
        tvBottom.setText(getString(R.string.city_hint_1, getIntent().getStringExtra("title")));
        String type = getIntent().getStringExtra("type");
        UserInfoManager.getInstance().setModuleTag(type);
        UserInfoManager.getInstance().setNearbyListPageNum(pageNum);
        records = new ArrayList<>();
        recyclerview.setFocusableInTouchMode(false);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.requestFocus();
        // Two columns, matching the column count given to the divider decoration below.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(
                new DividerGridItemDecoration(this, 2, R.drawable.line_e8e8e8_home));
        adapter = new CitySuvAdapter(this, records);
        recyclerview.setAdapter(adapter);
        getView();
        // Listeners are set first, then page 1 is requested.
        stopCountDown();
    }

    private void getView() {
        ivImg.setOnClickListener(view -> {
            // Nothing happens until a reply has set module. Advert type 2 with a non-empty
            // carStylingId opens that car's details. Type 1 with a non-empty href opens it as a
            // web page with the advert's share settings. Any other case ignores the tap.
            if (module != null && module.getAdversiting() != null && module.getAdversiting().getType() == 2
                    && module.getAdversiting().getCarStylingId() != null && !module.getAdversiting().getCarStylingId().isEmpty()) {
                ActivityLauncher.openCarDetails(getContext(), module.getAdversiting().getCarStylingId());
            } else if (module != null && module.getAdversiting() != null && module.getAdversiting().getType() == 1
                    && module.getAdversiting().getHref() != null && !module.getAdversiting().getHref().isEmpty()) {
                ActivityLauncher.openWebPage(getContext(), module.getAdversiting().getHref(), 1,
                        null, module.getAdversiting().isShareable(), module.getAdversiting().getShareLogo(),
                        module.getAdversiting().getShareTitle(), module.getAdversiting().getShareIntro());
            }
        });
        recyclerview.addOnItemTouchListener(new ItemClickListener(recyclerview, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes records, the list the adapter draws from, so the tapped row and
                // the car id match.
                ActivityLauncher.openCarDetails(CitySuvActivity.this, records.get(position).getCarInfoId());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        mPull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Back to page 1. Records are cleared before the reload because showModule only
                // appends, and the list is told so that no tap reaches a row that is gone. Pull-up
                // is enabled again in case a short page turned it off.
                pageNum = 1;
                UserInfoManager.getInstance().setNearbyListPageNum(pageNum);
                records.clear();
                adapter.notifyDataSetChanged();
                mPull.setPullUpRefreshEnabled(true);
                stopCountDown();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // getModule appends the next page's records to the ones already shown.
                pageNum++;
                UserInfoManager.getInstance().setNearbyListPageNum(pageNum);
                stopCountDown();
            }
        });
    }

    /**
     * Callers set pageNum and its UserInfoManager copy before calling this.
     */
    private void stopCountDown() {
        ((CitySuvPresenter) presenter).setModule();
    }

    @Override
    public void getModule(@NotNull ModuleBean module) {
        // Both refresh indicators are stopped, whichever gesture led to this reply.
        mPull.completePullUpRefresh();
        mPull.completePullDownRefresh();
        this.module = module;
        // The advert image and its spacer are shown only when the logo string is longer than 6
        // characters. A null advert, a null logo or a logo such as "abc" hides both.
        if (module.getAdversiting() != null && module.getAdversiting().getLogo() != null && module.getAdversiting().getLogo().length() > 6) {
            ivImg.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedUrlWithError(this, module.getAdversiting().getLogo(), ivImg);
        } else {
            ivImg.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        // This appends rather than replaces, which is why pull-down clears records first.
        // setRecords gets back the same list, so only the redraw has an effect.
        records.addAll(module.getCars().getRecords());
        adapter.setRecords(records).notifyDataSetChanged();
        // A page shorter than 20 counts as the last one: pull-up is turned off and the end hint is
        // shown, on page 1 and on later pages alike. For example, page 1 with 12 cars shows the
        // hint, while page 3 with exactly 20 hides it and leaves pull-up as it was.
        if (pageNum == 1 && module.getCars().getRecords().size() < 20) {
            mPull.setPullUpRefreshEnabled(false);
            viewLine.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
        } else if (module.getCars().getRecords().size() < 20) {
            mPull.setPullUpRefreshEnabled(false);
            viewLine.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            tvBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Restarts paging at page 1 and requests that page.
        pageNum = 1;
        UserInfoManager.getInstance().setNearbyListPageNum(pageNum);
        stopCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.with is reached only on the main thread and while the activity is neither
        // finishing nor destroyed.
        if (Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
            com.bumptech.glide.Glide.with(this).pauseAllRequests();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_citysuv;
    }

    static class CitySuvAdapter extends RecyclerView.Adapter<CitySuvAdapter.ViewHolder> {
        private Context context;
        private List<ModuleBean.CarsBean.RecordsBean> records;

        CitySuvAdapter(Context context, List<ModuleBean.CarsBean.RecordsBean> array) {
            this.context = context;
            this.records = array;
        }

        /**
         * Stores the given reference, not a copy, and returns this so notifyDataSetChanged can be
         * chained.
         */
        CitySuvAdapter setRecords(List<ModuleBean.CarsBean.RecordsBean> records) {
            this.records = records;
            return this;
        }

        @NonNull
        @Override
        public CitySuvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CitySuvAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CitySuvAdapter.ViewHolder holder, final int position) {
            // The image is loaded only when the record has a non-empty image URL.
            if (records.get(position).getImage() != null && !records.get(position).getImage().isEmpty()) {
                ImageLoader.loadUrlImage(context, holder.fragmentHomeRvIcon, records.get(position).getImage());
            }
            holder.fragmentHomeRvCarName.setText(records.get(position).getSeriesName());
            holder.fragmentHomeRvTextviewCarType.setText(records.get(position).getCarName());
            if (records.get(position).getAdvancePayment() != null && records.get(position).getMonthlyPayment() != null) {
                String adv = CommonUtils.formatTenThousand3(records.get(position).getAdvancePayment());
                String downPayment = "预付款" + adv + "万 租金" + records.get(position).getMonthlyPayment() + "元";
                SpannableString sp = new SpannableString(downPayment);
                // The label is prefix, adv, 万, a space, then the rent. With adv "1.5" and rent
                // 3000 the text is 预付款1.5万 租金3000元. The first 7 characters, 预付款1.5万, are orange
                // and bold, the space at index 7 is unstyled, and gray covers index 8 to the end.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F00")), 0, 4 + adv.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 4 + adv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 5 + adv.length(), downPayment.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.fragmentHomeRvTextviewDownPayment.setText(sp);
            } else {
                // Clearing the text keeps a recycled row from showing another car's payment.
                holder.fragmentHomeRvTextviewDownPayment.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.icon)
            ImageView fragmentHomeRvIcon;
            @BindView(R.id.fragment_home_rv_car_name)
            TextView fragmentHomeRvCarName;
            @BindView(R.id.fragment_home_rv_textview_car_type)
            TextView fragmentHomeRvTextviewCarType;
            @BindView(R.id.fragment_home_rv_textview_down_payment)
            TextView fragmentHomeRvTextviewDownPayment;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills the four fields through
                // CitySuvActivity$CitySuvAdapter$ViewHolder_ViewBinding. The holder is created
                // once per row view and reused for other positions.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
