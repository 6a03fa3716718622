/*
 * Full-screen popup listing a copy of the caller's bank cards, with add, cancel, close and confirm
 * controls that report through an optional listener. In mode 1, the default, tapping a row marks
 * it as the only default card, reports it and closes the popup. In any other mode a tap only
 * records the row, and the confirm button, shown only in mode 2, reports that row. Every button
 * click dismisses the popup after notifying.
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
import com.ralletix.car.bean.AccountsBrankBean;
import com.ralletix.car.widget.recyclerview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BankCardPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 1 reports a card on tap; other values defer to the confirm button, whose visibility is
     * settled in showAtLocation.
     */
    private int mode = 1;
    private ImageView ivDelete;
    private LinearLayout llAddBank;
    private TextView tvCancel;
    private TextView tvConfirm;
    private RecyclerView recyclerView;
    private Context context;
    private List<AccountsBrankBean> bankCards;
    private BankCardAdapter adapter;
    /**
     * Starts at 0, so confirming without tapping a row reports the first card.
     */
    private int selectedIndex;
    private BankCardListener listener;

    public void setListener(BankCardListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public BankCardPopupWindow(Context context, List<AccountsBrankBean> bankCards) {
        super(context);
        this.context = context;
        // The list is copied so later changes to the caller's list don't affect the rows, but the
        // card objects are shared, so the default flag set on tap is visible to the caller too.
        this.bankCards = new ArrayList<>();
        this.bankCards.addAll(bankCards);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(this.context, R.color.c_a1000000));
        inflateContent(LayoutInflater.from(context));
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
    }

    private void inflateContent(LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.dialog_bank_card, null, false);
        setContentView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        ivDelete = view.findViewById(R.id.iv_delete);
        llAddBank = view.findViewById(R.id.ll_add_bank);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        recyclerView = view.findViewById(R.id.rv);

        llAddBank.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // The adapter holds the same list object as the popup, so flag changes made in the tap
        // handler appear once notifyDataSetChanged runs.
        adapter = new BankCardAdapter(context, bankCards);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener(recyclerView, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int pos) {
                if (mode == 1) {
                    // Without a listener the flags are left untouched and the popup just closes.
                    if (listener != null) {
                        for (AccountsBrankBean bean : bankCards) {
                            // Clearing every flag first leaves exactly one card marked as default
                            // after the next line.
                            bean.setAcquiescence(false);
                        }
                        bankCards.get(pos).setAcquiescence(true);
                        adapter.notifyDataSetChanged();
                        listener.onBankSelected(bankCards.get(pos));
                    }
                    dismiss();
                } else {
                    selectedIndex = pos;
                }

            }

            @Override
            public void onItemLongClick(View v, int pos) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The delete icon and the cancel text both report onCancel; clicks on any other view fall
        // through to the dismiss below.
        switch (v.getId()) {
            case R.id.ll_add_bank:
                if (listener != null) {
                    listener.onAddBank();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                // The empty check stops get(selectedIndex) from being reached on an empty list.
                if (listener != null && !bankCards.isEmpty()) {
                    listener.onBankSelected(bankCards.get(selectedIndex));
                }
                break;
            case R.id.iv_delete:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Runs after every branch, so each button closes the popup whether or not a listener is
        // set.
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Visibility is applied on each show, so a setMode call takes effect at the next show.
        if (mode == 2) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * Renders each card as its name followed by its number in parentheses, with the tick view
     * shown only for the card flagged as default.
     */
    static class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {
        private LayoutInflater inflater;
        private List<AccountsBrankBean> bankCards;

        public BankCardAdapter(Context context, List<AccountsBrankBean> bankCards) {
            this.bankCards = bankCards;
            this.inflater = LayoutInflater.from(context);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_pay_details, parent, false));
        }

        @SuppressLint("SetTextI18n")
        public void bindItem(ViewHolder holder, int position) {
            // Visibility is set in both branches because recycled rows keep the state of the card
            // they showed before.
            if (bankCards.get(position).getAcquiescence()) {
                holder.tvYes.setVisibility(View.VISIBLE);
            } else {
                holder.tvYes.setVisibility(View.GONE);
            }
            holder.tvBankName.setText(bankCards.get(position).getBankName() + "(" + bankCards.get(position).getBankCardNo() + ")");
        }

        @Override
        public int getItemCount() {
            return bankCards == null ? 0 : bankCards.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_bank_name)
            TextView tvBankName;
            @BindView(R.id.tv_yes)
            TextView tvYes;

            ViewHolder(View itemView) {
                super(itemView);
                // Binding goes through the matching view-binding class for this holder, which
                // fills both text fields.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface BankCardListener {
        void onAddBank();

        void onCancel();

        void onBankSelected(AccountsBrankBean bankCard);
    }
}
