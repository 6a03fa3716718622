/*
 * Lets the user replace the account mobile number through its presenter. The code button checks
 * the phone length, starts a countdown and requests a server timestamp, and that timestamp's
 * callback then sends the SMS. Confirm checks phone and code, shows a loading dialog and submits
 * the change. Success leads to logout, whose callback clears the stored session and closes the
 * screen. The countdown and dialog are reset on pause and when code requests fail.
 */
package com.ralletix.car.ui.login.changephone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.ralletix.car.R;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.model.PushBindingImpl;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.ClearEditText;
import com.ralletix.car.widget.SmsCountDownTimer;
import com.ralletix.car.widget.TipDialog;

public class ChangephoneActivity extends MVPBaseActivity<ChangephoneContract.ChangephoneView, ChangephonePresenterImpl> implements ChangephoneContract.ChangephoneView {


    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_confirm_replace)
    TextView tv_confirm_replace;


    private SmsCountDownTimer countDownTimer;
    private TipDialog loadingDialog3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected ChangephonePresenterImpl createPresenter() {
        // The presenter comes from adjustTitleBarHeight, which here just builds a new
        // ChangephonePresenterImpl.
        return adjustTitleBarHeight();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("更换手机号");
        initViews();
    }

    protected ChangephonePresenterImpl adjustTitleBarHeight() {
        return new ChangephonePresenterImpl();
    }

    private void initViews() {
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        loadingDialog3 = new TipDialog(getContext(), "");
    }

    @Override
    @OnClick({R.id.tv_code, R.id.tv_confirm_replace})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Only the character count is checked. Exactly 11 passes, so a 10-character entry
                // gets the error toast and starts no timer.
                if (etPhone.getText().toString().length() == 11) {
                    countDownTimer = new SmsCountDownTimer(tvCode);
                    countDownTimer.start();
                    // The SMS itself is sent later, from onTimestampReceived, once the server
                    // timestamp arrives.
                    presenter.requestTimestamp();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
            case R.id.tv_confirm_replace:
                // Submits only when the phone has 11 characters and the code has 6. Otherwise the
                // first matching check below picks the toast: an 11-character phone with a
                // 5-character code skips the phone checks and reaches the code-length message.
                if (etPhone.getText().toString().length() == 11 && etCode.getText().toString().length() == 6) {
                    loadingDialog3.show();
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("newMobile", etPhone.getText().toString());
                    map.put("code", etCode.getText().toString());
                    presenter.changeMobile(map);
                } else if (etPhone.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入手机号");
                } else if (etPhone.getText().toString().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (etCode.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入验证码");
                } else if (etCode.getText().toString().length() != 6) {
                    ToastUtils.showShort("请输入正确的验证码");
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void getView() {
        // Dismisses the dialog, then runs the timer's finish handling before cancelling it. Used
        // on pause and when the presenter's code requests fail.
        stopCountDown();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    public void stopCountDown() {
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getView();
    }

    @Override
    public void hideLoading() {
        // Reached from the logout callback. It wipes the in-memory token and the saved token
        // preference, drops cached user data, then closes the screen.
        UserInfoManager.getInstance().setToken("");
        SpUtils.put(getContext(), "token", "");
        UserInfoManager.getInstance().setPreviewBean(null);
        UserInfoManager.getInstance().setUserInfo(null);
        finish();
    }

    @Override
    public void onTimestampReceived(long timestamp) {
        ArrayMap<String, String> headers = new ArrayMap<>();
        // The header uses LoadState.lastLoadTime, which the presenter assigns just before this
        // callback, rather than the parameter.
        headers.put("timestamp", LoadState.lastLoadTime + "");

        ArrayMap<String, Object> body = new ArrayMap<>();
        // The mobile is read from the field when the timestamp arrives, so the text present at
        // that moment is what gets sent.
        body.put("mobile", etPhone.getText().toString());
        body.put("type", 8);

        presenter.sendSmsCode(headers, body);
    }

    @Override
    public void onMobileChanged(String newToken) {
        // Logout is requested first; the push client id, when present and non-empty, is then bound
        // through PushBindingImpl.
        presenter.logout();
        if (PushManager.getInstance() != null && PushManager.getInstance().getClientid(ChangephoneActivity.this) != null && !PushManager.getInstance().getClientid(ChangephoneActivity.this).isEmpty()) {
            new PushBindingImpl().bindCid(PushManager.getInstance().getClientid(ChangephoneActivity.this), ChangephoneActivity.this);
        }
    }
}
