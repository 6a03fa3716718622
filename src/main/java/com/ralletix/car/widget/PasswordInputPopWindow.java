/*
 * Shows a full-screen popup with a PasswordEditText driven by a CustomerKeyboard: key presses
 * append characters, the delete key removes the last one. Once six characters are in, the field is
 * cleared and the password goes to the PasswordInputListener. inputMode picks the title, 1 for a
 * trade password with the forgot-password link shown, 0 for an SMS code. Dismissing the popup also
 * clears the field.
 */
package com.ralletix.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralletix.car.R;

/**
 * 六位数密码输入窗口
 */
public class PasswordInputPopWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	private TextView tv_title;
	private TextView tv_forget_password;
	private TextView tv_null_2;
	private ImageView iv_delete;
	private PasswordEditText mPasswordEditText;
	private CustomerKeyboard mCustomerKeyboard;
	private PasswordInputListener callBack;
	/**
	 * Only 1 and 0 change the title; any other value leaves the layout's own title and hidden
	 * link.
	 */
	private int inputMode;

	public void setInputListener(PasswordInputListener callBack) {
		this.callBack = callBack;
	}

	@SuppressLint("WrongConstant")
	public PasswordInputPopWindow(final Context context, int inputMode) {
		super(context);
		this.context = context;
		this.inputMode = inputMode;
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
		setSoftInputMode(INPUT_METHOD_NEEDED);
		// Each setSoftInputMode call replaces the previous mode, so only the adjust-resize mode
		// from this second call is in effect.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void inflateView(final LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.dialog_six_edit, null, false);
		setContentView(view);
		bindViews(view);
	}

	private void bindViews(final View container) {
		tv_title = container.findViewById(R.id.tv_title);
		tv_forget_password = container.findViewById(R.id.tv_forget_password);
		// Bound to R.id.tv, so its taps reach the R.id.tv case in onClick.
		tv_null_2 = container.findViewById(R.id.tv);
		iv_delete = container.findViewById(R.id.iv_delete);
		mPasswordEditText = container.findViewById(R.id.mPasswordEditText);
		mCustomerKeyboard = container.findViewById(R.id.mCustomerKeyboard);
		iv_delete.setOnClickListener(this);
		tv_null_2.setOnClickListener(this);


		if (inputMode == 1) {
			tv_title.setText("输入交易密码");
			tv_forget_password.setVisibility(View.VISIBLE);
		} else if (inputMode == 0) {
			tv_title.setText("输入短信验证码");
		}

		// The field is cleared before onComplete so the next entry starts empty; with no callBack
		// the six characters stay and every further key is rejected by appendText until one is
		// deleted.
		mPasswordEditText.setPasswordFullListener(password -> {
			if (callBack != null) {
				mPasswordEditText.setText(null);
				callBack.onComplete(password);
			}
		});
		mCustomerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.KeyboardListener() {
			@Override
			public void onKeyClick(String text) {
				mPasswordEditText.appendText(text);
			}

			@Override
			public void onDeleteClick() {
				mPasswordEditText.deleteLastChar();
			}
		});
		// Clears any partial entry on dismiss, so reopening the popup shows empty cells.
		setOnDismissListener(() -> mPasswordEditText.setText(null));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.iv_delete: {
				dismiss();
			}
			break;
			case R.id.tv:
				dismiss();
				break;

		}
	}

	/**
	 * Receives the full six-character entry once per completed input.
	 */
	public interface PasswordInputListener {
		void onComplete(String password);
	}
}
