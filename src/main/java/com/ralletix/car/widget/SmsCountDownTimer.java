/*
 * Counts down, by default 60 seconds in 1-second ticks, on a send-code TextView. Each tick
 * disables the view and shows the whole seconds left followed by "s后可重发". onFinish re-enables it,
 * restores the idle text resource and, if one was given, the finished colour. Callers still have
 * to call start() themselves.
 */
package com.ralletix.car.widget;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.ralletix.car.R;

/**
 * 短信倒计时
 */
public class SmsCountDownTimer extends CountDownTimer {
	/**
	 * 60 seconds in milliseconds, used by every constructor except the first.
	 */
	private static final int TOTAL_DURATION = 60000;
	private TextView textView;
	private int idleTextResId;
	private int finishedTextColor;
	private int tickDimmed;

	public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, @StringRes int resID) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
		this.idleTextResId = resID;
	}

	public SmsCountDownTimer(TextView textView, @StringRes int resID) {
		this(TOTAL_DURATION, 1000, textView, resID);
	}

	public SmsCountDownTimer(TextView textView) {
		// Without a resource the idle text is R.string.login_hint_3.
		this(TOTAL_DURATION, 1000, textView, R.string.login_hint_3);
	}

	/**
	 * @param textView
	 * @param finishedTextColor 字体状态恢复成正常状态时候的颜色
	 * @param tickDimmed 大于0时倒计时过程中字体为白色
	 */
	public SmsCountDownTimer(TextView textView, @ColorInt int finishedTextColor, int tickDimmed) {
		this(textView);
		this.finishedTextColor = finishedTextColor;
		this.tickDimmed = tickDimmed;
	}

	@Override
	public void onFinish() {
		// A colour of 0 means none was given, so the current colour is kept.
		if (finishedTextColor != 0) {
			textView.setTextColor(finishedTextColor);
		}
		textView.setText(idleTextResId);
		textView.setEnabled(true);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onTick(final long millisUntilFinished) {
		// Any positive value turns the text white during the countdown.
		if (tickDimmed > 0) {
			textView.setTextColor(0xFFFFFFFF);
			textView.setEnabled(false);
		}
		textView.setEnabled(false);
		// Integer division drops the fraction, so 59400 ms shows "59s后可重发".
		textView.setText(String.valueOf(millisUntilFinished / 1000 + "s后可重发"));
	}
}
