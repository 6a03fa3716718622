/*
 * Shows the SMS-code login page and drives a chained login with the presenter. Pressing the code
 * button starts a countdown and asks for a server timestamp, whose callback requests the SMS code.
 * Pressing complete sends mobile, code and type 2. The token callback stores the token and asks
 * for user info, that callback asks for the preview, and the preview callback closes the host
 * activity and binds the push client id. Phone and code text survive recreation through the
 * saved-instance bundle. The phone number is shared with the sibling page through the host
 * activity's page title.
 */
package com.ralletix.car.ui.login.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.ralletix.car.R;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.ServiceHallRefreshEvent;
import com.ralletix.car.bean.PreviewReloadEvent;
import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.model.PushBindingImpl;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseFragment;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.ui.login.FrontBaseActivity;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.ClearEditText;
import com.ralletix.car.widget.SmsCountDownTimer;
import com.ralletix.car.widget.TipDialog;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends MVPBaseFragment implements LoginContract.LoginView {


    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_login_password)
    TextView tvLoginPassword;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * A new timer is made on each code-button press, so resetCountdown stops only the most recent
     * one.
     */
    private SmsCountDownTimer countDownTimer;
    private TipDialog loadingDialog;
    private static final String PHONE_STATE_KEY = "FRAGMENT_PHONE";
    private static final String CODE_STATE_KEY = "FRAGMENT_CODE";
    /**
     * Holds text captured in onSaveInstanceState and restored in onCreate; it is written back to
     * the views in onViewReady, because the views do not exist yet in onCreate.
     */
    private String phone;
    private String code;

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // If the views are already gone, the previously captured phone and code are saved again
        // instead of being lost.
        if (etPhone != null && etCode != null) {
            phone = etPhone.getText().toString();
            code = etCode.getText().toString();
        }
        outState.putString(PHONE_STATE_KEY, phone);
        outState.putString(CODE_STATE_KEY, code);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString(PHONE_STATE_KEY);
            code = savedInstanceState.getString(CODE_STATE_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Kept separate from createPresenter so a subclass can override it and supply another
     * LoginPresenterImpl.
     */
    protected LoginPresenterImpl createLoginPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A restored phone number wins; the host's page title is used only when nothing was
        // restored and the title is non-empty.
        if (phone != null && phone.length() > 0) {
            etPhone.setText(phone);
        } else if (getContext() != null && ((FrontBaseActivity)getContext()).getPageTitle().length() > 0) {
            etPhone.setText(((FrontBaseActivity)getContext()).getPageTitle());
        }
        if (code != null && code.length() > 0) {
            etCode.setText(code);
        }
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The six-character limit matches the exact length of 6 that the complete button requires.
        etCode.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        loadingDialog = new TipDialog(getContext(), "");
        etCode.setOnFocusChangeListener(null);
    }

    @OnClick({R.id.tv_agreement, R.id.tv_code, R.id.tv_login_password, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Only the length is checked, and it must be exactly 11 characters. The countdown
                // starts before the timestamp request, and a failure in either request undoes it
                // through resetCountdown.
                if (etPhone.getText().toString().length() == 11) {
                    countDownTimer = new SmsCountDownTimer(tvCode);
                    countDownTimer.start();
                    ((LoginPresenterImpl)presenter).requestTimestamp();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;

            // Switches the host to another fragment; onHiddenChanged carries a complete phone
            // number across.
            case R.id.tv_login_password:
                assert getContext() != null;
                ((FrontBaseActivity)getContext()).showFragment(1);
                break;
            case R.id.tv_complete:
                // Both lengths must match exactly. The dialog stays open until the presenter calls
                // hideLoading on completion or error.
                if (etPhone.getText().toString().length() == 11 && etCode.getText().toString().length() == 6) {
                    loadingDialog.show();
                    ArrayMap<String, Object> map = new ArrayMap<String, Object>();
                    map.put("mobile", etPhone.getText().toString());
                    map.put("code", etCode.getText().toString());
                    // The same type value 2 is sent with the SMS-code request in
                    // onTimestampReceived.
                    map.put("type", 2);
                    ((LoginPresenterImpl)presenter).login(map);
                } else {
                    // Only the first failing check is reported, in this order: empty phone, wrong
                    // phone length, empty code, wrong code length. For example, a 10-digit phone
                    // with an empty code shows only the phone message.
                    if (etPhone.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入手机号");
                    } else if (etPhone.getText().toString().length() != 11) {
                        ToastUtils.showShort("请输入正确的手机号");
                    } else if (etCode.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入验证码");
                    } else if (etCode.getText().toString().length() != 6) {
                        ToastUtils.showShort("请输入正确的验证码");
                    }
                }
                break;
            case R.id.tv_agreement:
                ActivityLauncher.openWebPage(getContext(), "https://m.autoloan.example/h5/view/user-agree.html", 0, "用户注册协议", false, null, null, null);
                break;
        }
    }

    /**
     * 关闭dialog并停止验证码倒计时
     */
    @Override
    public void resetCountdown() {
        // onFinish is called directly so the timer's finish handling runs now, and cancel then
        // stops further ticks.
        hideLoading();
        if (countDownTimer != null) {
          countDownTimer.onFinish();
          countDownTimer.cancel();
        }
    }

    /**
     * 关闭dialog
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the page closes the dialog and stops any running countdown.
        resetCountdown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On hide, only a full 11-digit phone is published to the page title. On show, only a
        // title of exactly 11 characters replaces the field, so partial numbers never cross in
        // either direction.
        if (hidden) {
            if (getContext() != null && etPhone.getText().toString().length() == 11) {
                ((FrontBaseActivity)getContext()).setPageTitle(etPhone.getText().toString());
            }
        } else {
            if (getContext() != null && ((FrontBaseActivity)getContext()).getPageTitle().length() == 11) {
                etPhone.setText(((FrontBaseActivity)getContext()).getPageTitle());
            }
        }
    }

    /**
     * Step2: get Captcha
     */
    @Override
    public void onTimestampReceived(long timestamp) {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        // The presenter stores the parsed timestamp in LoadState.lastLoadTime just before calling
        // here, so this header value equals the timestamp argument.
        map.put("timestamp", "" + LoadState.lastLoadTime);

        ArrayMap<String, Object> map2 = new ArrayMap<String, Object>();
        map2.put("mobile", etPhone.getText().toString());
        map2.put("type", 2);
        ((LoginPresenterImpl)presenter).requestCode(map, map2);
    }

    /**
     * Step4: save token and get user info
     */
    @Override
    public void onTokenReceived(String token) {
        // The token is kept in memory and persisted under "token" before requestUserInfo is
        // called.
        UserInfoManager.getInstance().setToken(token);
        SpUtils.put(getContext(), "token", token);
        ((LoginPresenterImpl)presenter).requestUserInfo();
    }

    /**
     * Step5: get preview
     */
    @Override
    public void onUserInfoLoaded(UserInfoBean user) {
        // The refresh events are posted as soon as the preview request starts, not after it
        // returns.
        UserInfoManager.getInstance().setUserInfo(user);
        ((LoginPresenterImpl)presenter).requestPreview();
        EventBus.getDefault().post(new ServiceHallRefreshEvent());
        EventBus.getDefault().post(new PreviewReloadEvent());
    }

    /**
     * Step6: close login page and bind push client id
     */
    @Override
    public void onPreviewLoaded(PreviewBean loanBean) {
        assert getActivity() != null;
        ((FrontBaseActivity)getActivity()).close();
        // The client id is fetched again for each check, and binding runs only when it is non-null
        // and non-empty.
        if (PushManager.getInstance() != null && PushManager.getInstance().getClientid(getContext()) != null && !PushManager.getInstance().getClientid(getContext()).isEmpty()) {
            PushBindingImpl pushBindingModel = new PushBindingImpl();
            pushBindingModel.bindCid(PushManager.getInstance().getClientid(getContext()), getContext());
        }
    }
}
