/*
 * Shows a full-screen popup whose image comes from the index pop held by UserInfoManager, and
 * grows that image from nothing to full size around its centre over 1.5 seconds. Tapping the close
 * icon or the text only stops the animation and dismisses. Tapping the image also dismisses,
 * stores the pop's id under the "indexPop" key through SpUtils and opens the pop's href in a web
 * page. The animation is built during construction, so onClick can always cancel it.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.SpUtils;

/**
 * 首页活动弹框
 */
public class IndexPopWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	/**
	 * Created in bindViews while the constructor runs, so it is non-null by the time any click
	 * arrives.
	 */
	private ScaleAnimation scaleAnimation;

	public IndexPopWindow(final Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setTouchable(true);
		//PopupWindow是否区分外部触摸事件
		setOutsideTouchable(true);
		//背景不可缺，点击外部取消的判断和标准依靠此属性
		setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.c_a1000000));
		// Has to run before the two focus calls below, because getContentView() only returns the
		// view once setContentView has been called inside inflateView.
		inflateView(LayoutInflater.from(context));
		//PopupWindow消耗掉物理按键外的其它按键事件，比如点击空白处需要取消弹框，有两种方法
		getContentView().setFocusableInTouchMode(true);
		getContentView().setFocusable(true);
	}

	private void inflateView(final LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.dialog_money, null, false);
		setContentView(view);
		bindViews(view);
	}

	private void bindViews(final View container) {
		final ImageView iv_delete = container.findViewById(R.id.iv_delete);
		final ImageView my_small_logo = container.findViewById(R.id.iv);
		final TextView tv = container.findViewById(R.id.tv);
		iv_delete.setOnClickListener(this);
		my_small_logo.setOnClickListener(this);
		tv.setOnClickListener(this);
		final RequestOptions options = new RequestOptions().lock();
		// The URL is read from UserInfoManager when the window is built, so an index pop must
		// already be loaded at that point.
		com.bumptech.glide.Glide.with(context).load(UserInfoManager.getInstance().getIndexPop().getImg()).apply(options).into(my_small_logo);
		// Scales both axes from 0 to 1 around the view's own centre (pivot 0.5, 0.5); fillAfter
		// keeps the image at full size once the 1500 ms run ends.
		scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(1500);
		my_small_logo.startAnimation(scaleAnimation);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.iv_delete:
				scaleAnimation.cancel();
				dismiss();
				break;
			case R.id.tv_null_2:
				scaleAnimation.cancel();
				dismiss();
				break;
			case R.id.iv:
				scaleAnimation.cancel();
				dismiss();
				// The id is saved before the web page opens, so the store records that this pop
				// was tapped even if the page fails to load.
				SpUtils.put(context, "indexPop", UserInfoManager.getInstance().getIndexPop().getId());
				ActivityLauncher.openWebPage(context, UserInfoManager.getInstance().getIndexPop().getHref(), 0, null, false, null, null, null);
				break;
			case R.id.tv:
				scaleAnimation.cancel();
				dismiss();
				break;
		}
	}
}
