/*
 * Shows a web page in a WebView, like WebActivity, but loads the URL exactly as given. Its
 * AndroidFunction bridge adds getfinish, which can close the screen with a result. onCreate sets
 * up the page and the bridges. onResume reloads the page and sends the user's mobile to the page
 * script. WebBridge reaches getView and stopCountDown. The back key, the title bar and
 * onBackPressed share the finishH5 and toMain flags in UserInfoManager.
 */
package com.ralletix.car.ui.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ralletix.car.R;
import com.ralletix.car.bean.Eventselectcar;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.RuntimePermissionHelper;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.SharePopupWindow;

import org.greenrobot.eventbus.EventBus;

public class WebnewActivity extends MVPBaseActivity implements WebnewContract.View2 {

	@Override
	public BasePresenter createPresenter() {
		return newPresenter();
	}

	public WebnewPresenter newPresenter() {
		return new WebnewPresenter();
	}

	@BindView(R.id.web)
	WebView web;
	@BindView(R.id.progressBar2)
	ProgressBar progressBar2;
	/**
	 * Taken from the "type" extra, default 0. Type 0 keeps the intent title; other types take the
	 * page title and may show a share icon.
	 */
	private int pageType;
	private String url;
	/**
	 * Set only in stopCountDown and used by onRequestPermissionsResult.
	 */
	private RuntimePermissionHelper permissionHelper;
	private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Bound to the main thread because the activity creates it. Bridge calls from the WebView
	 * thread post through it.
	 */
	final Handler handler = new Handler();
	/**
	 * Null when the page is not shareable. stopCountDown rebuilds it with the invite code link.
	 */
	private SharePopupWindow shareDialog;

	@Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

        pageType = getIntent().getIntExtra("type",0);
        url = getIntent().getStringExtra("url");
        if (pageType == 0) {//0是直接打开网页，1是分享打开网页
            setTitleText2(getIntent().getStringExtra("title"));
        } else {
            if (getIntent().getBooleanExtra("shareable",false)) {//是否显示分享图标
                shareDialog = new SharePopupWindow(this,0, url,getIntent()
                        .getStringExtra("shareLogo"), getIntent()
                        .getStringExtra("shareTitle"), getIntent()
                        .getStringExtra("shareIntro"));

                // Reads shareDialog on each click, so a dialog rebuilt later is the one shown.
                addRightBarIcon(R.mipmap.ic_share, getResources().getDimensionPixelOffset(R.dimen.dp_7)
                        , getResources().getDimensionPixelOffset(R.dimen.dp_9)).setOnClickListener(view -> {
                            if (shareDialog != null) {
                                shareDialog.showAtLocation((View) findViewById(android.R.id.content),
                                        Gravity.BOTTOM, 0, 0);
                            }
                });

            }
        }
        // setMixedContentMode is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = web.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
		// Loaded unchanged, with no mobile parameter. The mobile reaches the page only through
		// showInfoFromJava after each load.
		web.loadUrl(url);//加载需要显示的网页

		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);//js使用
		settings.setAppCacheEnabled(true);//启用应用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络加载
		settings.setSupportZoom(true);//是否支持缩放
		settings.setUseWideViewPort(true);//支持viewport
		settings.setLoadWithOverviewMode(true);//自适应屏幕
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//页面排版，让页面自动适应手机屏幕
		web.addJavascriptInterface(new WebBridge(this), "AndroidWebView");//Html5和App交互
		settings.setDisplayZoomControls(true);

		web.setWebChromeClient(new WebChromeClient() {
			/**
			 * 更新网页标题和加载进度
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// With type 0 the title from onCreate is kept. Otherwise the page title is shown,
				// or an empty title if the page has none.
				if (pageType != 0) {
					if (view != null && view.getTitle() != null && !view.getTitle().isEmpty()) {
						setTitleText2(view.getTitle());
					} else {
						setTitleText2("");
					}
				}
				// Until progress reaches 100 the WebView is gone and the bar shows the percentage.
				// At 100 the bar hides and the page appears.
				if (progressBar2 != null) {
					if (newProgress == 100) {
						progressBar2.setVisibility(View.GONE);
						web.setVisibility(View.VISIBLE);
					} else {
						progressBar2.setVisibility(View.VISIBLE);
						web.setVisibility(View.GONE);
						progressBar2.setProgress(newProgress);
					}
				}
			}
		});
    	WebnewJsBridge activityJsBridge = new WebnewJsBridge(this);
        web.addJavascriptInterface(activityJsBridge, "AndroidFunction");
   }


	/**
	 * Reached from WebBridge type 1 on the UI thread. It shows nothing when shareDialog is null.
	 */
	public void getView() {
		if (shareDialog != null) {
			shareDialog.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// The back container in the title bar uses onBackPressed, so it obeys toMain and finishH5.
		if (v.getId() == R.id.ll_base_left_titlebar_container) {
			onBackPressed();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Reached from WebBridge type 3. It requests storage write permission with code 10001. For
	 * type 1 shareable pages it then rebuilds the share dialog with the inviteCode query and 1 as
	 * the second argument.
	 */
	public void stopCountDown() {
		permissionHelper = new RuntimePermissionHelper(this, null);
		permissionHelper.requestPermissions(10001, permissions);
		if (pageType == 1 && getIntent().getBooleanExtra("shareable",false)) {
			// For example, url "u" with code "AB12" shares "u?inviteCode=AB12". Otherwise it
			// shares "u?inviteCode=".
			if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getInviteCode() != null && !UserInfoManager.getInstance().getUserInfo().getInviteCode().isEmpty()) {
				shareDialog = new SharePopupWindow(this,1, url+"?inviteCode="+UserInfoManager.getInstance().getUserInfo().getInviteCode(), getIntent()
						.getStringExtra("shareLogo"), getIntent()
						.getStringExtra("shareTitle"), getIntent()
						.getStringExtra("shareIntro"));
			}else{
				shareDialog = new SharePopupWindow(this,1, url+"?inviteCode=", getIntent()
						.getStringExtra("shareLogo"), getIntent()
						.getStringExtra("shareTitle"), getIntent()
						.getStringExtra("shareIntro"));
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// permissionHelper is created by stopCountDown, which issues the request being answered.
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each resume, so the page is fresh after the user returns from screens opened
		// from it.
		web.reload();
		web.setWebViewClient(new WebViewClient() {
			/**
			 * 覆盖加载页面
			 * @param view 要显示的视图
			 * @param url 要加载的网址
			 * @return 已自行处理
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every navigation inside this WebView, so links add to its history instead
				// of leaving the activity.
				view.loadUrl(url);
				return true;
			}

			//页面加载完成后调用js的方法
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Skips the call once onDestroy has nulled web.
				if (web != null) {
					if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getMobile() != null && !UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty()){
						//转义后放入js字符串
						String mobile = UserInfoManager.getInstance().getUserInfo().getMobile()
								.replace("\\", "\\\\").replace("'", "\\'");
						// Backslashes are escaped first, so the quote escapes are not doubled. For
						// example, a'b is passed as 'a\'b' and stays one JavaScript string.
						web.loadUrl("javascript:showInfoFromJava('"+mobile+"')");
					}else{
						web.loadUrl("javascript:showInfoFromJava('')");
					}
				}


			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Set by WebBridge type 2, finishH5 closes the page on the next back key even if history
		// remains. The flag is reset first.
		if (keyCode == KeyEvent.KEYCODE_BACK && UserInfoManager.getInstance().isFinishH5()){
			UserInfoManager.getInstance().setFinishH5(false);
			finish();
			return true;
		}
		// With history the key steps back and clears the flag. Otherwise the superclass handles
		// the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();// 返回前一个页面
			UserInfoManager.getInstance().setFinishH5(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
	   // toMain wins and opens the main screen. finishH5 comes next, then WebView history, then
	   // the default back. Each flag is cleared when it acts.
	   if (UserInfoManager.getInstance().isToMain()){
		   UserInfoManager.getInstance().setToMain(false);
		   ActivityLauncher.openMainAndFinish(WebnewActivity.this);
	   } else{
		   if (UserInfoManager.getInstance().isFinishH5()){
			   UserInfoManager.getInstance().setFinishH5(false);
			   finish();
		   }else{
			   if (web.canGoBack()) {
				   web.goBack();// 返回前一个页面
			   }else{
			   	  UserInfoManager.getInstance().setFinishH5(false);
				  super.onBackPressed();
			   }
		   }
	   }

	}

	@Override
	protected void onDestroy() {

		// The view is blanked, its history cleared, and it is removed from its parent before
		// destroy(). The null field then stops onPageFinished.
		if (web != null) {
			web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			web.clearHistory();
			((ViewGroup) web.getParent()).removeView(web);
			web.destroy();
			web = null;
		}
		super.onDestroy();
	}

	/**
	 * Page scripts call this bridge as AndroidFunction. Work is posted to handler so it runs on
	 * the main thread.
	 */
	public class WebnewJsBridge {
		Context context;

		WebnewJsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void getid(String id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// An empty id leads to no call.
					if (!id.isEmpty()){
						ActivityLauncher.openCarDetails(getContext(), id);
					}
				}
			});
		}
		@JavascriptInterface
		public void getmore(String getmore) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new Eventselectcar());
					ActivityLauncher.openSelectCarNew(getContext());
				}
			}
			);
		}
		@JavascriptInterface
		public void getfinish(String status) {
			System.out.println("小林++++++33333+++++++"+status);

			handler.post(new Runnable() {
				@Override
				public void run() {
					System.out.println("小林++++333333333333+++++++++"+status);
					if (status.equals("1")){
						ToastUtils.showLong("签名成功");
						setResult(11);
						finish();
					}
				}
			}
			);
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.web_h5;
	}

}
