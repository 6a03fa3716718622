/*
 * Shows cars in neighbouring cities as a pull-to-refresh list of city sections, each holding a
 * two-column grid of car cards. Loading works by writing the page number into UserInfoManager and
 * then calling presenter.loadNearbyList(). The presenter answers through showNearbyList(), which
 * merges the page into nearbyGroups, toggles the empty-state views and decides whether more pages
 * may be pulled. NeighboringcityAdapter renders one row per group plus an optional footer row, and
 * each row hands its beans to a fresh DatailsAdapter. A page with fewer than 20 beans, or a null
 * result, ends paging.
 */
package com.ralletix.car.ui.neighboringcity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.ralletix.car.R;
import com.ralletix.car.bean.NearbyBean;
import com.ralletix.car.bean.NearbyListBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.util.CommonUtils;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.widget.recyclerview.DividerGridItemDecoration;
import com.ralletix.car.widget.recyclerview.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NeighboringcityActivity extends MVPBaseActivity<NeighboringcityContract.View, NeighboringcityPresenter>
        implements NeighboringcityContract.View {

    @BindView(R.id.rv_recyclerview)
    RecyclerView                   mRecyclerview;
    @BindView(R.id.ptl)
    PullToRefreshLayout            mPull;
    @BindView(R.id.tv_text)
    TextView                       tvText;
    @BindView(R.id.tv_nocardata)
    TextView                       tvNocardata;
    /**
     * This is the same list instance passed to the adapter. Pull-down clears it in place rather
     * than replacing it, so the adapter keeps seeing its contents.
     */
    private List<NearbyListBean>   nearbyGroups;
    private NeighboringcityAdapter adapter;
    /**
     * One-based page index. Pull-up increments it and pull-down resets it to 1; it only reaches
     * the presenter through getView().
     */
    private int                    pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighboringcity;
    }

    @Override
    public NeighboringcityPresenter createPresenter() {
        return newPresenter();
    }

    public NeighboringcityPresenter newPresenter() {
        return new NeighboringcityPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLoading(true);
        super.onCreate(savedInstanceState);
        setTitleText2("相邻城市");
        mTitleBarLine.setVisibility(View.VISIBLE);
        // Despite its name, stopCountDown builds the adapter and starts the first page load. It
        // dereferences mRecyclerview, so it must run after super.onCreate has bound the views.
        stopCountDown();
        mPull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshLayout refreshView) {
                // Pull-down restarts from scratch: it empties the groups, hides the footer,
                // re-enables pull-up and reloads page 1.
                nearbyGroups.clear();
                adapter.setFooterState(0).setGroups(nearbyGroups).notifyDataSetChanged();
                mPull.setPullUpRefreshEnabled(true);
                pageNum = 1;
                getView();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshLayout refreshView) {
                pageNum++;
                getView();
            }
        });

    }

    /**
     * The page number is handed over through UserInfoManager, not as an argument, so it must be
     * set before loadNearbyList() runs.
     */
    private void getView() {
        UserInfoManager.getInstance().setNearbyListPageNum(pageNum);
        presenter.loadNearbyList();
    }


    /**
     * Resets the shared page number to 1, wires an empty list and adapter to the RecyclerView, and
     * triggers the first load.
     */
    private void stopCountDown() {
        UserInfoManager.getInstance().setNearbyListPageNum(1);
        nearbyGroups = new ArrayList<>();
        adapter = new NeighboringcityAdapter(this, nearbyGroups);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerview.setAdapter(adapter);
        getView();
    }

    @Override
    public void showNearbyList(List<NearbyBean> nearbyBeans) {
        // Both refresh indicators are stopped, because the callback does not know which gesture
        // started the load.
        mPull.completePullDownRefresh();
        mPull.completePullUpRefresh();
        // A null result only shows the footer and stops paging. The groups and the empty-state
        // views are left as they were.
        if(nearbyBeans == null){
            mPull.setPullUpRefreshEnabled(false);
            adapter.setFooterState(1).notifyDataSetChanged();
            return;
        }
        // Group consecutive beans of the same city, continuing the last group of earlier pages
        if(nearbyGroups.size() == 0){
            // Example: a first page with cities A, A, B gives groups A with 2 beans and B with 1.
            // Cities A, B, A give three groups, because only neighbours are compared.
            for(int i = 0; i < nearbyBeans.size(); i++){
                if(i == 0){
                    NearbyListBean nearbyGroup = new NearbyListBean();
                    nearbyGroup.setTitle(nearbyBeans.get(i).getCityName());
                    nearbyGroup.getData().add(nearbyBeans.get(i));
                    nearbyGroups.add(nearbyGroup);
                }else{
                    if(nearbyBeans.get(i - 1).getCityName().equals(nearbyBeans.get(i).getCityName())){
                        nearbyGroups.get(nearbyGroups.size() - 1).getData().add(nearbyBeans.get(i));
                    }else{
                        NearbyListBean nearbyGroup = new NearbyListBean();
                        nearbyGroup.setTitle(nearbyBeans.get(i).getCityName());
                        nearbyGroup.getData().add(nearbyBeans.get(i));
                        nearbyGroups.add(nearbyGroup);
                    }
                }
            }
        }else{
            // Later pages first try to extend the last existing group. Example: the last group is
            // B and the page holds B, C, C. B gains one bean and a new C group receives two.
            for(int i = 0; i < nearbyBeans.size(); i++){
                if(i == 0){
                    if(nearbyGroups.get(nearbyGroups.size() - 1).getTitle().equals(nearbyBeans.get(i).getCityName())){
                        nearbyGroups.get(nearbyGroups.size() - 1).getData().add(nearbyBeans.get(i));
                    }else{
                        NearbyListBean nearbyGroup = new NearbyListBean();
                        nearbyGroup.setTitle(nearbyBeans.get(i).getCityName());
                        nearbyGroup.getData().add(nearbyBeans.get(i));
                        nearbyGroups.add(nearbyGroup);
                    }
                }else{
                    if(nearbyGroups.get(nearbyGroups.size() - 1).getTitle().equals(nearbyBeans.get(i).getCityName())){
                        nearbyGroups.get(nearbyGroups.size() - 1).getData().add(nearbyBeans.get(i));
                    }else if(nearbyBeans.get(i - 1).getCityName().equals(nearbyBeans.get(i).getCityName())){
                        nearbyGroups.get(nearbyGroups.size() - 1).getData().add(nearbyBeans.get(i));
                    }else{
                        NearbyListBean nearbyGroup = new NearbyListBean();
                        nearbyGroup.setTitle(nearbyBeans.get(i).getCityName());
                        nearbyGroup.getData().add(nearbyBeans.get(i));
                        nearbyGroups.add(nearbyGroup);
                    }
                }
            }

        }
        // The empty state depends on all groups so far, so an empty later page keeps the list
        // visible.
        if(nearbyGroups.size() == 0){
            tvNocardata.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.VISIBLE);
            mPull.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.GONE);
        }else{
            tvNocardata.setVisibility(View.GONE);
            tvText.setVisibility(View.GONE);
            mPull.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.VISIBLE);
        }
        // 20 is treated as a full page. A page of 12 shows the footer and disables pull-up. A page
        // of exactly 20 keeps pull-up on, and a following empty page then ends paging here. Only
        // pull-down ever sets the footer state back to 0.
        if(nearbyBeans
                .size() < 20){
            adapter.setFooterState(1).setGroups(nearbyGroups).notifyDataSetChanged();
            mPull.setPullUpRefreshEnabled(false);
        }else{
            mPull.setPullUpRefreshEnabled(true);
            adapter.setGroups(nearbyGroups).notifyDataSetChanged();
        }
    }

    /**
     * Outer list adapter with one row per city group. When footerState is 1, one extra last row is
     * rendered as the footer.
     */
    static class NeighboringcityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context                 context;
        private List<NearbyListBean> groups;
        // 1 appends a footer row after the groups
        private int                     footerState;

        NeighboringcityAdapter(Context context, List<NearbyListBean> groups) {
            this.context = context;
            this.groups = groups;
        }

        /**
         * Replaces the reference and returns this, so calls can be chained before
         * notifyDataSetChanged().
         */
        public NeighboringcityAdapter setGroups(List<NearbyListBean> groups) {
            this.groups = groups;
            return(this);
        }

        NeighboringcityAdapter setFooterState(int footerState) {
            this.footerState = footerState;
            return this;
        }


        @NonNull

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_neighboringcity, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if(position < getItemCount()){
                // Example: 3 groups with the footer on give 4 items, and position 3 becomes the
                // footer. It hides the title, grid and car block and zeroes the root margins.
                // Holders are recycled, so the else branch must restore every one of these.
                if(position == getItemCount() - 1 && footerState == 1){
                    viewHolder.tvNeighboring.setVisibility(View.GONE);
                    viewHolder.rvNeighboring.setVisibility(View.GONE);
                    viewHolder.mil_footer.setVisibility(View.VISIBLE);
                    ((android.support.constraint.ConstraintLayout.LayoutParams)viewHolder.ll1.getLayoutParams()).setMargins(0, 0, 0, 0);
                    viewHolder.llCar.setVisibility(View.GONE);
                }else{
                    viewHolder.tvNeighboring.setText(groups.get(position).getTitle());
                    viewHolder.tvNeighboring.setVisibility(View.VISIBLE);
                    viewHolder.rvNeighboring.setVisibility(View.VISIBLE);
                    viewHolder.mil_footer.setVisibility(View.GONE);
                    ((android.support.constraint.ConstraintLayout.LayoutParams)viewHolder.ll1.getLayoutParams()).setMargins(viewHolder.marginLeft, viewHolder.marginTop, viewHolder.marginRight, viewHolder.marginBottom);
                    viewHolder.llCar.setVisibility(viewHolder.llCarVisibility);
                    // The layout manager and divider are added only once per holder; adding the
                    // decoration on each bind would stack dividers. A new DatailsAdapter is still
                    // set on every bind.
                    if(viewHolder.rvNeighboring.getLayoutManager() == null){
                        viewHolder.rvNeighboring.setLayoutManager(new GridLayoutManager(context, 2));
                        viewHolder.rvNeighboring.addItemDecoration(new DividerGridItemDecoration(context, 2, R.drawable.line_e8e8e8_home));
                    }

                    viewHolder.rvNeighboring.setAdapter(new DatailsAdapter(groups.get(position).getData(), context));
                }
            }
            // This is set on every row, including the footer. The wishlist opens only when
            // login(context) returns true.
            viewHolder.topBackground.setOnClickListener(view -> {
                if(UserInfoManager.getInstance().login(context)){
                    ActivityLauncher.openWishlist(context);
                }
            });

        }

        @Override
        public int getItemCount() {
            if(footerState == 1){
                return groups.size() + 1;
            }else{
                return groups.size();
            }
        }

        /**
         * Binds the row views and records llCar's initial visibility and ll1's initial margins, as
         * inflated, so footer binding can be undone.
         */
        static class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.tv_neighboring)
            TextView       tvNeighboring;
            @BindView(R.id.topBackground)
            View     topBackground;
            @BindView(R.id.rv_neighboring)
            RecyclerView   rvNeighboring;
            @BindView(R.id.il_footer)
            ViewGroup      mil_footer;
            @BindView(R.id.ll_car)
            LinearLayout   llCar;
            @BindView(R.id.ll_neighboring_root)
            LinearLayout ll1;
            final int llCarVisibility;
            final int marginLeft, marginTop, marginRight, marginBottom;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The values are captured right after binding, before any onBindViewHolder call
                // has changed them.
                llCarVisibility = llCar.getVisibility();
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ll1.getLayoutParams();
                marginLeft = lp.leftMargin;
                marginTop = lp.topMargin;
                marginRight = lp.rightMargin;
                marginBottom = lp.bottomMargin;
            }
        }
    }

    /**
     * Inner grid adapter showing one car card per NearbyBean of a single city group.
     */
    static class DatailsAdapter extends RecyclerView.Adapter<com.ralletix.car.ui.neighboringcity.NeighboringcityActivity.DatailsAdapter.ViewHolder>{
        private Context          context;
        private List<NearbyBean> items;

        DatailsAdapter(List<NearbyBean> items, Context context) {
            this.items = items;
            this.context = context;
        }
        @NonNull

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull com.ralletix.car.ui.neighboringcity.NeighboringcityActivity.DatailsAdapter.ViewHolder holder, int position) {
            // Images load only for non-empty URLs; otherwise the image view is left as it already
            // is.
            if(items.get(position).getImage() != null && !items.get(position).getImage().isEmpty()){
                ImageLoader.loadUrlImage(context, holder.fragmentHomeRvIcon, items.get(position).getImage());
            }
            if(items.get(position).getTagLogo() != null && !items.get(position).getTagLogo().isEmpty()){
                ImageLoader.loadUrlImage(context, holder.imageTitle, items.get(position).getTagLogo());
            }
            holder.fragmentHomeRvCarName.setText(items.get(position).getSeriesName());
            holder.fragmentHomeRvTextviewCarType.setText(items.get(position).getCarName());
            holder.fragmentHomeRvTextviewCarType.setText(items.get(position).getCarName());
            // Each click opens car details for the car styling id of the bean at the position
            // captured when the row was bound.
            holder.llItemHome.setOnClickListener(v -> ActivityLauncher.openCarDetails(v.getContext(), items.get(position).getCarStylingId()));
            // The payment line appears only when both amounts are present; otherwise the text is
            // cleared.
            if (items.get(position).getAdvancePayment() != null && items.get(position).getMonthlyPayment() != null){
                String money = CommonUtils.formatTenThousand3(items.get(position).getAdvancePayment());
                // The span offsets depend on this layout: a 3-character prefix, the amount, "万", a
                // space, then the rent part.
                String payment = "预付款" + money + "万 租金" + items.get(position).getMonthlyPayment() + "元";
                SpannableString spannableString = new SpannableString(payment);
                // Example: if money is "3.5", then 4 + 3 = 7. Characters 0 to 6 ("预付款3.5万") get
                // the first colour and bold. Index 7 is the space, and the second colour starts at
                // 8 and runs to the end.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F00")), 0, (4 + money.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, (4 + money.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3B3D47")), (5 + money.length()), payment.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.fragmentHomeRvTextviewDownPayment.setText(spannableString);
            } else {
                holder.fragmentHomeRvTextviewDownPayment.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder{
            /**
             * This id comes from the banner library's R class, matching the binding class.
             */
            @BindView(com.youth.banner.R.id.icon)                      ImageView fragmentHomeRvIcon;
            @BindView(R.id.fragment_home_rv_car_name)                  TextView  fragmentHomeRvCarName;
            @BindView(R.id.fragment_home_rv_textview_car_type)         TextView  fragmentHomeRvTextviewCarType;
            @BindView(R.id.fragment_home_rv_textview_down_payment)     TextView  fragmentHomeRvTextviewDownPayment;
            @BindView(R.id.ll_item_home)                               ConstraintLayout  llItemHome;
            @BindView(R.id.image_title)                                ImageView         imageTitle;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared page number so the next visit starts from page 1.
        UserInfoManager.getInstance().setNearbyListPageNum(1);
        super.onDestroy();
        // Glide.with rejects a destroyed activity, so requests are paused only on the main thread
        // while the activity is neither finishing nor destroyed.
        if (Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
            com.bumptech.glide.Glide.with(this).pauseAllRequests();
        }
    }
}
