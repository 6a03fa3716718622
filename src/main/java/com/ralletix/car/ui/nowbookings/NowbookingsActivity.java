/*
 * Screen shown after a booking succeeds: it greets the user with the name passed in the intent,
 * offers a share popup for the current car, and lists suggested cars in a two-column grid.
 * onCreate turns loading on, sets up the views and asks the presenter for suggestions by city
 * code. The presenter answers through showRecords, which either hands the records to
 * NowBookingsAdapter or hides the whole suggestion block. Each row shows a car image, series,
 * styling and a coloured payment line, and a tap opens that car's details.
 */
package com.ralletix.car.ui.nowbookings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.util.Util;
import com.ralletix.car.R;
import com.ralletix.car.bean.RecordsBean;
import com.ralletix.car.bean.SuggestTypeBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.CommonUtils;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.widget.SharePopupWindow;
import com.ralletix.car.widget.recyclerview.DividerGridItemDecoration;

import java.util.List;

/**
 * 刚刚预定成功
 */

public class NowbookingsActivity extends MVPBaseActivity implements NowbookingsContract.View2 {
    /**
     * View fields are assigned by NowbookingsActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_succeed)
    TextView tvSucceed;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_inform)
    TextView tvInform;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.rv_attention)
    RecyclerView rvAttention;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.tv_bottom)
    View tvBottom;

    /**
     * Built once in initView and shown only from onViewClicked.
     */
    private SharePopupWindow sharePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nowbookings;
    }

    @Override
    public NowbookingsPresenter createPresenter() {
        return new NowbookingsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loading is switched on before the base setup runs, and the presenter calls hideLoading
        // once the suggestion request errors or completes.
        setLoading(true);
        super.onCreate(savedInstanceState);
        mTitleBarLine.setVisibility(View.VISIBLE);
        setTitleText("购车咨询");
        setRightTitleText("完成");
        initView();
        // Stores suggest type "1" in the shared UserInfoManager singleton before the request is
        // sent.
        UserInfoManager.getInstance().setSuggestType("1");
        // The request carries only the city code, and its result comes back asynchronously through
        // showRecords.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cityCode", UserInfoManager.getInstance().getCityCode());
        ((NowbookingsPresenter) presenter).loadBookings(params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title-bar container is the one labelled "完成" in onCreate; tapping it clears
        // the search-finish flag in UserInfoManager and closes this screen.
        switch (v.getId()) {
            case R.id.ll_base_right_titlebar_container:
                UserInfoManager.getInstance().setSearchFinish(false);
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The name shown in the success message comes from the launching intent's "name" extra.
        tvSucceed.setText(getString(R.string.bookings_hint_3, getIntent().getStringExtra("name")));
        //添加屏幕加载时默认获取焦点以及滚动到顶部
        rvAttention.setNestedScrollingEnabled(false);
        rvAttention.setFocusableInTouchMode(false);
        rvAttention.requestFocus();
        // The divider decoration and the layout manager both use two columns, so the dividers line
        // up with the grid.
        rvAttention.addItemDecoration(new DividerGridItemDecoration(this, 2, R.drawable.line_e8e8e8_home));
        rvAttention.setLayoutManager(new GridLayoutManager(this, 2));
        // The share link ends with the current car detail id and city code, and the share title
        // joins the car's series and styling. All of these are read from UserInfoManager when the
        // popup is built, so later changes there do not reach it.
        sharePopup = new SharePopupWindow(this, 0,
                "https://m.shop.example/h5/sharepre"
                        + "/" + UserInfoManager.getInstance().getCarsDetailId()
                        + "/" + UserInfoManager.getInstance().getCityCode(),
                UserInfoManager.getInstance().getCarsDetailBean().getImg(),
                UserInfoManager.getInstance().getCarsDetailBean().getSeries() + " " +
                        UserInfoManager.getInstance().getCarsDetailBean().getStyling()
                        + " 预付款0.00万新车开回家",
                "预付款低至10%，增购置税，送一年保险！");
    }

    @OnClick(R.id.tv_inform)
    public void onViewClicked() {
        sharePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showRecords(SuggestTypeBean data) {
        // Null data, a null record list or an empty list all take the else branch, which hides the
        // heading, both dividers, the bottom view and the list together.
        if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
            tvAttention.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
            rvAttention.setVisibility(View.VISIBLE);
            // A fresh adapter is created on each call instead of updating the old one's list.
            NowBookingsAdapter adapter = new NowBookingsAdapter(data.getRecords(), this);
            rvAttention.setAdapter(adapter);
        } else {
            tvAttention.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            tvBottom.setVisibility(View.GONE);
            rvAttention.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
            com.bumptech.glide.Glide.with(this).pauseAllRequests();
        }
    }

    static class NowBookingsAdapter extends RecyclerView.Adapter<NowBookingsAdapter.ViewHolder> {
        private List<RecordsBean> records;
        private Context context;

        NowBookingsAdapter(List<RecordsBean> records, Context context) {
            this.records = records;
            this.context = context;
        }

        @NonNull
        @Override
        public NowBookingsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the row's layout params resolve.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final NowBookingsAdapter.ViewHolder holder, final int position) {
            if (getItemCount() > 0) {
                ImageLoader.loadUrlImage(context, holder.fragmentHomeRvIcon, records.get(position).getPicture());
                holder.fragmentHomeRvCarName.setText(records.get(position).getSeries());
                holder.fragmentHomeRvTextviewCarType.setText(records.get(position).getStyling());
                // The listener captures the position bound here and opens the details screen for
                // that record's id.
                holder.itemView.setOnClickListener(v -> ActivityLauncher.openCarDetails(v.getContext(), records.get(position).
                        getId()));
                // Both payment values must be present; otherwise the text is cleared so a recycled
                // row does not keep another car's payment line.
                if (records.get(position).getAdvancePayment() != null && records.get(position).getMonthlyPayment() != null) {
                    String advancePayment = CommonUtils.formatTenThousand3(records.get(position).getAdvancePayment());
                    // Worked example: if formatTenThousand3 returned "1.50" and the monthly
                    // payment were 3000, str is "预付款1.50万 租金3000元". The first span range runs from
                    // 0 to length+4 = 8 and covers "预付款1.50万" (3 + 4 + 1 characters). Index 8 is
                    // the space, and the second colour range starts at length+5 = 9 with "租金".
                    String str = "预付款" + advancePayment + "万 租金" + records.get(position).getMonthlyPayment() + "元";
                    SpannableString spanString = new SpannableString(str);
                    // The down-payment part is drawn orange and bold and the rent part dark grey,
                    // while the single space between them keeps the default style.
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff5f00"));
                    spanString.setSpan(span, 0, advancePayment.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spanString.setSpan(styleSpan, 0, advancePayment.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#3B3D47"));
                    spanString.setSpan(span1, advancePayment.length() + 5, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.fragmentHomeRvTextviewDownPayment.setText(spanString);
                } else {
                    holder.fragmentHomeRvTextviewDownPayment.setText("");
                }

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter shows no rows instead of failing.
            return records == null ? 0 : records.size();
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

            ViewHolder(View view) {
                super(view);
                // Fills the four fields from the row view through the generated ViewHolder
                // binding.
                ButterKnife.bind(this, view);
            }
        }
    }
}
