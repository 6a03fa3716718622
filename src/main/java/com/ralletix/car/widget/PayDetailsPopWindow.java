/*
 * Shows a full-screen payment details popup with a payee name, an amount in yuan and a card label,
 * each filled in by its setter after construction. Tapping the payment-method row reports
 * onPayLayout and leaves the popup open. Tapping the pay button starts the loading animation and
 * reports onPay. The close icon and the text both dismiss the popup and stop the animation.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralletix.car.R;

/**
 * 支付详情弹框
 */
public class PayDetailsPopWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	private TextView tv_brand_card;
	private TextView tv_null_2;
	private ImageView iv_delete;
	private TextView tv_pay_name;
	private TextView tv_amount;
	private LinearLayout ll_pay;
	private TextView tv_pay;
	/**
	 * Taken from iv_loading's drawable, so the layout must give iv_loading1 an AnimationDrawable
	 * or the cast fails during construction.
	 */
	private AnimationDrawable animationDrawable;
	private ImageView iv_loading;
	private PayActionListener callBack;

	public void setPayListener(PayActionListener callBack) {
		this.callBack = callBack;
	}

	public PayDetailsPopWindow(final Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setTouchable(true);
		//PopupWindow是否区分外部触摸事件
		setOutsideTouchable(true);
		//背景不可缺，点击外部取消的判断和标准依靠此属性
		setBackgroundDrawable(ContextCompat.getDrawable(this.context, R.color.c_a1000000));
		inflateView(LayoutInflater.from(context));
		//PopupWindow消耗掉物理按键外的其它按键事件，比如点击空白处需要取消弹框，有两种方法
		getContentView().setFocusableInTouchMode(true);
		getContentView().setFocusable(true);
	}

	private void inflateView(final LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.dialog_pay_details, null, false);
		setContentView(view);
		bindViews(view);
	}

	private void bindViews(final View container) {
		tv_pay_name = container.findViewById(R.id.tv_pay_name);
		tv_brand_card = container.findViewById(R.id.tv_brand_card);
		// Bound to R.id.tv, which is why onClick handles it under that id.
		tv_null_2 = container.findViewById(R.id.tv);
		tv_amount = container.findViewById(R.id.tv_amount);
		tv_pay = container.findViewById(R.id.tv_pay);
		iv_delete = container.findViewById(R.id.iv_delete);
		ll_pay = container.findViewById(R.id.ll_pay);
		ll_pay.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
		tv_null_2.setOnClickListener(this);
		iv_loading = container.findViewById(R.id.iv_loading1);
		animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
		// The loading image starts hidden.
		iv_loading.setVisibility(View.GONE);
	}

	public void setName(String pay_name) {
		tv_pay_name.setText(pay_name);
	}

	public void setAmount(String amount) {
		// The yuan sign is appended, so "12.50" shows as "12.50元".
		tv_amount.setText(amount+"元");
	}
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.iv_delete: {
				dismiss();
				animationDrawable.stop();
			}
			break;
			case R.id.tv:
				dismiss();
				animationDrawable.stop();
				break;
			case R.id.ll_pay:
				// The callback is optional here, and the popup stays open so the user can return
				// to it after choosing a payment method.
				if (null != callBack) {
					callBack.onPayLayout();
				}
				animationDrawable.stop();
				break;
			case R.id.tv_pay:
				iv_loading.setVisibility(View.GONE);
				animationDrawable.start();
				// Unlike the ll_pay case there is no null check, so setPayListener must be called
				// before the pay button can be tapped.
				callBack.onPay();
				break;
		}
	}

	public void setBrandCard(String brand_card) {
		tv_brand_card.setText(brand_card);
	}

	/**
	 * onPayLayout is for the payment-method row, onPay for the pay button.
	 */
	public interface PayActionListener {
		void onPayLayout();
		void onPay();
	}
}
