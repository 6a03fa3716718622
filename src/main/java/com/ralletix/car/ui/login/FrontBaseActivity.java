/*
 * Hosts the login flow as fragments inside one container, switching among password login, code
 * login, register and forget-password screens while keeping the title bar in step. fragmentType
 * records the current screen; it is saved with the instance state and restored on recreation, when
 * existing fragments are found again by tag. showFragment is the single switch point: in one
 * transaction it hides the two login fragments, removes any register or forget fragment, and adds
 * or shows the requested one. The title-bar left button and the hardware back key share the same
 * back navigation, which uses loginFirst to return from register to the login screen shown before
 * it.
 */
package com.ralletix.car.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletix.car.R;
import com.ralletix.car.app.App;
import com.ralletix.car.mvp.BaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.ui.login.login.LoginFragment;
import com.ralletix.car.ui.login.password.PasswordFragment;
import com.ralletix.car.ui.login.register.RegisterFragment;
import com.ralletix.car.util.CommonUtils;
import com.ralletix.car.util.StatusBarUtils;

/**
 * 登录部分--容器
 * <p>
 * {@link LoginFragment} 登录界面
 * <p>
 * {@link PasswordFragment} 验证码登录界面
 */

public class FrontBaseActivity extends BaseActivity {
  @BindView(R.id.compat_primary_dark)
  View compatPrimaryDark;
  @BindView(R.id.rl_title_bar)
  ViewGroup mRelativeBar;
  @BindView(R.id.tv_base_center_titlebar)
  TextView mTitleBar;
  @BindView(R.id.tv_base_right_titlebar)
  TextView tvRight;
  @BindView(R.id.ll_base_left_titlebar_container)
  LinearLayout llLeft;
  @BindView(R.id.ll_base_right_titlebar_container)
  LinearLayout llRight;

  /**
   * These references are null until a screen is first shown. Register and forget are removed and
   * nulled on every switch, so each visit builds a new one.
   */
  private LoginFragment loginFragment;
  private PasswordFragment passwordFragment;
  private RegisterFragment registerFragment;
  private RegisterFragment forgetFragment;
  /**
   * True after FRAGMENT_LOGIN was shown and false after FRAGMENT_PASSWORD; back from register uses
   * it to pick which of the two to return to.
   */
  private boolean loginFirst;

  private static final String KEY_FRAGMENT_TYPE = "FRAGMENT_TYPE";
  private static final int FRAGMENT_LOGIN = 0;
  private static final int FRAGMENT_PASSWORD = 1;
  private static final int FRAGMENT_REGISTER = 2;
  private static final int FRAGMENT_FORGET = 3;
  /**
   * The current screen, one of the four FRAGMENT_ constants, saved under KEY_FRAGMENT_TYPE.
   */
  private int fragmentType;
  /**
   * Holds the navigation bar height; a value of zero makes initStatusBar tint the status-bar strip
   * with c_d4d4d4.
   */
  private int statusBarHeight;///判断手机是否是虚拟键盘高度

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt(KEY_FRAGMENT_TYPE, fragmentType);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fresh start begins at the login screen. On recreation the fragment manager has already
    // restored the fragments, so they are looked up by the same tags showFragment adds them with.
    // Hide and show then act on them instead of adding duplicates.
    if (savedInstanceState == null) {
      fragmentType = FRAGMENT_LOGIN;
    } else {
      fragmentType = savedInstanceState.getInt(KEY_FRAGMENT_TYPE);
      loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("login");
      passwordFragment = (PasswordFragment) getSupportFragmentManager().findFragmentByTag("password");
      registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag("register");
      forgetFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag("forget");
    }
    // The layout and binding must come before initStatusBar and showFragment, which both use the
    // bound views.
    setContentView(R.layout.activity_mvp_base);
    ButterKnife.bind(this);
    //透明状态栏
    StatusBarUtils.setTransparentStatusBar(this, true);
    statusBarHeight = StatusBarUtils.getNavigationBarHeight(this);
    initStatusBar();
    showFragment(fragmentType);
  }

  private void initStatusBar() {
    // The strip view is sized to the status-bar height, so the title bar sits below the
    // transparent status bar.
    int height = App.getInstance().getStatusBarHeight();
    ViewGroup.LayoutParams params = compatPrimaryDark.getLayoutParams();
    params.height = height;
    compatPrimaryDark.setLayoutParams(params);
    if (statusBarHeight == 0) {
      compatPrimaryDark.setBackgroundColor(getResources().getColor(R.color.c_d4d4d4));
    }
    mRelativeBar.setBackgroundColor(getResources().getColor(R.color.c_fff));//white
  }

  @OnClick({R.id.ll_base_left_titlebar_container, R.id.ll_base_right_titlebar_container})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_base_left_titlebar_container://返回
        // Back order: if no main activity exists, open it and finish; code login goes to password
        // login; forget goes to code login; register returns to the login screen chosen by
        // loginFirst; anything else falls through to onBackPressed.
        if (StatusBarUtils.isMainActivityMissing(this)) ActivityLauncher.openMainAndFinish(this);
        else if (fragmentType == FRAGMENT_PASSWORD) showFragment(FRAGMENT_LOGIN);
        else if (fragmentType == FRAGMENT_FORGET) {
          mTitleBar.setText("登录");
          llRight.setVisibility(View.VISIBLE);
          tvRight.setTextColor(0xff8c8c8c);
          tvRight.setText("注册");
          showFragment(FRAGMENT_PASSWORD);
        } else if (fragmentType == FRAGMENT_REGISTER) {
          mTitleBar.setText("登录");
          llRight.setVisibility(View.VISIBLE);
          tvRight.setTextColor(0xff8c8c8c);
          tvRight.setText("注册");
          if (loginFirst) showFragment(FRAGMENT_LOGIN);//密码登录
          else showFragment(FRAGMENT_PASSWORD);//验证码登录
        } else onBackPressed();
        break;
      case R.id.ll_base_right_titlebar_container://注册
        // Register is reachable only from the two login screens, the only ones that show the right
        // button.
        if (fragmentType == FRAGMENT_LOGIN || fragmentType == FRAGMENT_PASSWORD) {
          showFragment(FRAGMENT_REGISTER);
        }
        break;
    }
  }

  /**
   * @param transaction 删除所有的Fragment
   */
  private void hideFragments(android.support.v4.app.FragmentTransaction transaction) {
    // Login fragments are only hidden, so their state survives a switch. Register and forget are
    // removed and their references cleared, which makes the null checks in showFragment add a new
    // instance.
    if (loginFragment != null) transaction.hide(loginFragment);
    if (passwordFragment != null) transaction.hide(passwordFragment);
    if (registerFragment != null) {
      transaction.remove(registerFragment);
      registerFragment = null;
    }
    if (forgetFragment != null) {
      transaction.remove(forgetFragment);
      forgetFragment = null;
    }
  }

  /**
   * @param type 显示Fragment
   */
  public void showFragment(int type) {
    // fragmentType is updated before the transaction, so saved state and back handling see the new
    // screen.
    fragmentType = type;
    android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    CommonUtils.hideKeyboard(this);
    hideFragments(transaction);
    // By default the left button is visible and the right button hidden; only the two login cases
    // turn the register button back on.
    llLeft.setVisibility(View.VISIBLE);
    llRight.setVisibility(View.GONE);
    switch (type) {
      case FRAGMENT_LOGIN://登录
        loginFirst = true;
        mTitleBar.setText("登录");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(0xff8c8c8c);
        tvRight.setText("注册");
        if (loginFragment == null) {
          loginFragment = LoginFragment.newInstance();
          transaction.add(R.id.base_content_container, loginFragment, "login");
        } else {
          transaction.show(loginFragment);
        }
        break;
      case FRAGMENT_PASSWORD://验证码登录
        loginFirst = false;
        mTitleBar.setText("登录");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(0xff8c8c8c);
        tvRight.setText("注册");
        if (passwordFragment == null) {
          passwordFragment = PasswordFragment.newInstance();
          transaction.add(R.id.base_content_container, passwordFragment, "password");
        } else {
          transaction.show(passwordFragment);
        }
        break;
      case FRAGMENT_REGISTER://注册
        mTitleBar.setText("注册");
        if (registerFragment == null) {
          // One RegisterFragment class serves both screens: newInstance(0) under tag register and
          // newInstance(1) under tag forget.
          registerFragment = RegisterFragment.newInstance(0);
          transaction.add(R.id.base_content_container, registerFragment, "register");
        }
        break;
      case FRAGMENT_FORGET://忘记密码
        mTitleBar.setText("忘记密码");
        if (forgetFragment == null) {
          forgetFragment = RegisterFragment.newInstance(1);
          transaction.add(R.id.base_content_container, forgetFragment, "forget");
        }
        break;
    }
    // The hides, removals and the add or show are committed together as one transaction.
    transaction.commit();
  }

  public void close() {
    finish();
  }

  /**
   * Starts empty and changes only through setPageTitle.
   */
  private String pageTitle = "";

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public String getPageTitle() {
    return this.pageTitle;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key follows the same order as the left title-bar button and returns true, so the
    // key is consumed here; other keys go to the default handler.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (StatusBarUtils.isMainActivityMissing(this)) {
        ActivityLauncher.openMainAndFinish(this);
      } else if (fragmentType == FRAGMENT_PASSWORD) {
        showFragment(FRAGMENT_LOGIN);
      } else if (fragmentType == FRAGMENT_FORGET) {
        mTitleBar.setText("登录");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(0xff8c8c8c);
        tvRight.setText("注册");
        showFragment(FRAGMENT_PASSWORD);
      } else if (fragmentType == FRAGMENT_REGISTER) {
        mTitleBar.setText("登录");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(0xff8c8c8c);
        tvRight.setText("注册");
        if (loginFirst) showFragment(FRAGMENT_LOGIN);//密码登录
        else showFragment(FRAGMENT_PASSWORD);//验证码登录
      } else onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
