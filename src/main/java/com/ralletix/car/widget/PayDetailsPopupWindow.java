package com.ralletix.car.widget;

import android.content.Context;
import android.widget.TextView;

import com.ralletix.car.R;

/**
 * 支付详情弹框 as the order and repayment screens use it, over PayDetailsPopWindow: the pay row
 * (ll_pay) picks the card, the pay button (tv_pay) pays. setMoney, setMoneyLabel and setPayMethod
 * are the amount, the name line and the card line under the names the contract screen uses.
 */
public class PayDetailsPopupWindow extends PayDetailsPopWindow {

    private String payMethod;

    public PayDetailsPopupWindow(Context context) {
        super(context);
    }

    public void setPayListener(final PayActionListener listener) {
        setPayListener(new PayDetailsPopWindow.PayActionListener() {
            @Override
            public void onPayLayout() {
                listener.onPayLayoutClick();
            }

            @Override
            public void onPay() {
                listener.onPayButtonClick();
            }
        });
    }

    /**
     * The pay button runs onPayOptionSelected (it pays, or opens the transfer form for
     * "线下转账"); the pay row runs onPayConfirm, which picks or adds a card.
     */
    public void setListener(final PayDetailsListener listener) {
        setPayListener(new PayDetailsPopWindow.PayActionListener() {
            @Override
            public void onPayLayout() {
                listener.onPayConfirm();
            }

            @Override
            public void onPay() {
                listener.onPayOptionSelected();
            }
        });
    }

    public void setMoney(String money) {
        setAmount(money);
    }

    public void setMoneyLabel(String label) {
        setName(label);
    }

    public void setPayMethod(String method) {
        payMethod = method;
        setBrandCard(method);
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setConfirmText(String text) {
        ((TextView) getContentView().findViewById(R.id.tv_pay)).setText(text);
    }

    public interface PayActionListener {
        void onPayLayoutClick();

        void onPayButtonClick();
    }

    public interface PayDetailsListener {
        void onPayOptionSelected();

        void onPayConfirm();
    }
}
