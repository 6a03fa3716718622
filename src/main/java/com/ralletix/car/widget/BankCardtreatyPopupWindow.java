/*
 * Shows a full-screen popup listing usable bank accounts to choose from and disabled accounts with
 * their single-transaction limits, plus options to add a card, pay offline or cancel. The
 * constructor copies both account lists, inflates the layout and wires two adapters to those
 * copies, so flags set on the accounts appear once the usable adapter is notified. Choices reach
 * the caller only through BankCardActionListener, and each button click dismisses the popup. mode
 * decides whether a row tap closes at once (1) or waits for the confirm button (2); setMode must
 * come before showAtLocation for the confirm button to match.
 */
package com.ralletix.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletix.car.R;
import com.ralletix.car.bean.AccountstreatyBrankBean.DisableAccountsBean;
import com.ralletix.car.bean.AccountstreatyBrankBean.UsableAccountsBean;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.widget.recyclerview.ItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BankCardtreatyPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    private LinearLayout offlinePayLayout;   //选择线下付款
    private LinearLayout addBankLayout;   //添加银行卡
    private ImageView deleteButton;  //删除 取消
    private View offlinePayDivider;  //线下支付 横线
    private RecyclerView usableRecycler;
    private RecyclerView disableRecycler;
    private BankCardtreatyAdapter usableAdapter;
    private BankCardtreatyAdapter1 disableAdapter;
    private List<UsableAccountsBean> usableAccounts;
    private List<DisableAccountsBean> disableAccounts;
    private TextView cancelText;
    private TextView confirmText;
    private TextView offlinePayHint;
    private BankCardActionListener listener;
    /**
     * Row tapped in mode 2; it starts at 0, so confirming without a tap picks the first usable
     * account when one exists.
     */
    private int selectedIndex;

    /**
     * Any value other than 1 acts like 2 for row taps, while the confirm button is shown only for
     * exactly 2.
     */
    private int mode = 1;  //1选中关闭弹窗    2显示确定按钮

    public BankCardtreatyPopupWindow(Context context,
                                     List<UsableAccountsBean> usableAccounts,
                                     List<DisableAccountsBean> disableAccounts,
                                     boolean showOffline) {
        super(context);
        this.context = context;
        // The popup works on its own lists, so the caller's lists keep their size and order; the
        // account objects are shared, so default flags set here are visible to the caller.
        this.usableAccounts = new ArrayList<>();
        this.disableAccounts = new ArrayList<>();
        this.usableAccounts.addAll(usableAccounts);
        this.disableAccounts.addAll(disableAccounts);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        // Fills the full-screen window with a translucent colour behind the dialog layout.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.c_a1000000));
        LayoutInflater inflater = LayoutInflater.from(context);
        initView(inflater);
        // Must follow initView, because getContentView is null until setContentView runs there.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        // The divider follows the offline option so no stray line remains when that option is
        // hidden.
        if (showOffline) {
            offlinePayLayout.setVisibility(View.VISIBLE);
            offlinePayDivider.setVisibility(View.VISIBLE);
        } else {
            offlinePayLayout.setVisibility(View.GONE);
            offlinePayDivider.setVisibility(View.GONE);
        }
    }

    public void setListener(BankCardActionListener listene1) {
        this.listener = listene1;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void initView(LayoutInflater inflater) {
        // Inflated without a parent since the popup window becomes the view's container once it is
        // set as content.
        View view = inflater.inflate(R.layout.dialog_bank_card_treaty, null, false);
        setContentView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        deleteButton = view.findViewById(R.id.iv_delete);
        addBankLayout = view.findViewById(R.id.ll_add_bank);
        offlinePayLayout = view.findViewById(R.id.ll_offline_pay);
        offlinePayDivider = view.findViewById(R.id.v1);
        cancelText = view.findViewById(R.id.tvCancel);
        confirmText = view.findViewById(R.id.tvConfirm);
        offlinePayHint = view.findViewById(R.id.tv_select_offlinepay);
        usableRecycler = view.findViewById(R.id.recyclerView);
        disableRecycler = view.findViewById(R.id.recyclerView_fal);
        addBankLayout.setOnClickListener(this);
        offlinePayLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Both adapters hold the same list objects as the popup, so flag changes need only
        // notifyDataSetChanged to show.
        usableAdapter = new BankCardtreatyAdapter(context, usableAccounts);
        disableAdapter = new BankCardtreatyAdapter1(context, disableAccounts);
        usableRecycler.setAdapter(usableAdapter);
        disableRecycler.setAdapter(disableAdapter);
        usableRecycler.addOnItemTouchListener(new ItemClickListener(usableRecycler, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In mode 1 a tap marks only the tapped account as default, hides the offline
                // hint, reports the account and closes; without a listener nothing is marked but
                // the popup still closes.
                if (mode == 1) {
                    if (listener != null) {
                        for (UsableAccountsBean item : usableAccounts) {
                            item.setAcquiescence(false);
                        }
                        usableAccounts.get(position).setAcquiescence(true);

                        usableAdapter.notifyDataSetChanged();
                        offlinePayHint.setVisibility(View.GONE);
                        listener.onAccountSelected(usableAccounts.get(position));
                    }
                    dismiss();
                } else {
                    // In mode 2 the tap only records the index; no flag or check mark changes, and
                    // nothing is reported until tvConfirm is clicked.
                    selectedIndex = position;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Each branch reports to the listener if one is set; the dismiss after the switch then
        // closes the popup for every clicked view, ids not listed included.
        switch (v.getId()) {
            case R.id.iv_delete:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.ll_add_bank:
                if (listener != null) {
                    listener.onAddBank();
                }
                break;
            case R.id.ll_offline_pay:
                if (listener != null) {
                    listener.onOfflinePay();
                }
                // Choosing offline payment clears every usable account's default flag and shows
                // the offline hint, so no card appears selected.
                for (int i = 0; i < usableAccounts.size(); i++) {
                    usableAccounts.get(i).setAcquiescence(false);
                }
                usableAdapter.notifyDataSetChanged();
                offlinePayHint.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tvConfirm:
                // The size check blocks an index past the end, as with an empty usable list where
                // the default 0 is not a valid index.
                if (listener != null && selectedIndex < usableAccounts.size()) {
                    listener.onAccountSelected(usableAccounts.get(selectedIndex));
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Confirm visibility is settled on each show, so a setMode call made after showing takes
        // effect only at the next showAtLocation.
        if (mode == 2) {
            confirmText.setVisibility(View.VISIBLE);
        } else {
            confirmText.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for usable accounts; each row shows the logo, the bank name with the card number in
     * brackets, and a check view when the account's acquiescence flag is set.
     */
    static class BankCardtreatyAdapter extends RecyclerView.Adapter<BankCardtreatyAdapter.ViewHolder> {
        private List<UsableAccountsBean> items;
        private LayoutInflater inflater;

        public BankCardtreatyAdapter(Context context, List<UsableAccountsBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public BankCardtreatyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_paytreaty_details, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep another row's check mark.
            if (items.get(position).getAcquiescence()) {
                holder.tvYes.setVisibility(View.VISIBLE);
            } else {
                holder.tvYes.setVisibility(View.GONE);
            }
            holder.tvBankName.setText(items.get(position).getBankName() + "(" + items.get(position).getBankCardNo() + ")");
            ImageLoader.loadImage(inflater.getContext(), holder.tvicon, items.get(position).getLogo());
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }

        /**
         * Fields are filled by ButterKnife.bind, which applies the matching ViewHolder_ViewBinding
         * class to this holder.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_bank_name)
            TextView tvBankName;
            @BindView(R.id.tv_yes)
            TextView tvYes;
            @BindView(R.id.tvicon)
            ImageView tvicon;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Adapter for disabled accounts; unlike the usable list it has no selection state and adds the
     * bank's single-transaction limit.
     */
    static class BankCardtreatyAdapter1 extends RecyclerView.Adapter<BankCardtreatyAdapter1.ViewHolder> {
        private List<DisableAccountsBean> items;
        private LayoutInflater inflater;

        public BankCardtreatyAdapter1(Context context, List<DisableAccountsBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public BankCardtreatyAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_paytreaty_details1, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvBankName.setText(items.get(position).getBankName() + "(" + items.get(position).getBankCardNo() + ")");
            // Formats the limit with two decimals, e.g. 5000 becomes 5000.00 and 0.5 becomes 0.50,
            // inside the fixed label text.
            DecimalFormat df = new DecimalFormat("#0.00");
            holder.tvBankQuotaOnce.setText("银行单笔限额" + df.format(items.get(position).getQuotaOnce()) + "元");
            ImageLoader.loadImage(inflater.getContext(), holder.tvicon, items.get(position).getLogo());
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvicon)
            ImageView tvicon;
            @BindView(R.id.tv_bank_quotaOnce)
            TextView tvBankQuotaOnce;
            @BindView(R.id.tv_bank_name)
            TextView tvBankName;
            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Callbacks for the popup's outcomes; onAccountSelected comes from a row tap in mode 1 or from
     * the confirm button, and onCancel from either the close icon or the cancel text.
     */
    public interface BankCardActionListener {
        void onAccountSelected(UsableAccountsBean account);

        void onCancel();

        void onAddBank();

        void onOfflinePay();
    }
}
