/*
 * Shows one screen for two flows chosen by the fragmentType argument: 0 registers a new account,
 * and any other value resets a forgotten password. The layout and button text are set from that
 * type, and the complete button later compares its own text with login_hint_13 to choose between
 * the register and forget-password requests. Asking for an SMS code starts a countdown and
 * requests a timestamp from the presenter, and onTimeStampLoaded then sends the code request.
 * After a reset, the token is stored and personal info, then the preview, are requested;
 * showPreview closes the activity and rebinds the push alias. After registration, the fragment
 * switches to index 1. An 11-character phone is shared with other fragments through the host's
 * page title.
 */
package com.ralletix.car.ui.login.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.ralletix.car.R;
import com.ralletix.car.app.App;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.ServiceHallRefreshEvent;
import com.ralletix.car.bean.PreviewReloadEvent;
import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.util.Md5Utils;
import com.ralletix.car.util.NameValidator;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.mvp.MVPBaseFragment;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.ui.login.FrontBaseActivity;
import com.ralletix.car.widget.ClearEditText;
import com.ralletix.car.widget.SmsCountDownTimer;
import com.ralletix.car.widget.TipDialog;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends MVPBaseFragment<RegisterContract.View, RegisterPresenter> implements RegisterContract.View {
    /**
     * Bundle keys; typeKey also names the argument set by newInstance and read in onAttach.
     */
    private static String phoneKey = "FRAGMENT_PHONE";
    private static String codeKey = "FRAGMENT_CODE";
    private static String passwordKey = "FRAGMENT_PASSWORD";
    private static String typeKey= "FRAGMENT_TYPE";
    private static String checkboxKey= "FRAGMENT_CHECKBOX";

    /**
     * Restored from the bundle in onCreate and shown in onViewReady; null or empty values leave
     * the fields unchanged.
     */
    private String phone, code, password;
    private boolean agreeChecked;

    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    /**
     * Created in onViewReady, shown when a register or reset request is sent, and dismissed by
     * addContentView.
     */
    private TipDialog loadingDialog6;
    /**
     * 0：注册
     * 1：更改密码
     */
    private int fragmentType;
    /**
     * A new timer is created for each code request, replacing the reference, so hideLoading stops
     * only the latest one.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected RegisterPresenter createPresenter() {
        // Delegates to onRetry, which only builds a new RegisterPresenter.
        return onRetry();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(phoneKey, phone);
        outState.putString(codeKey, code);
        outState.putString(passwordKey, password);
        outState.putBoolean(checkboxKey, agreeChecked);
        outState.putInt(typeKey, fragmentType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the arguments set by newInstance. onCreate runs after onAttach, so a saved
        // type, when present, overwrites the value read here.
        fragmentType = getArguments().getInt(typeKey);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString(phoneKey);
            code = savedInstanceState.getString(codeKey);
            password = savedInstanceState.getString(passwordKey);
            fragmentType = savedInstanceState.getInt(typeKey);
            // The agreement state is restored only for type 0; other types keep the default false.
            if (fragmentType == 0) {
                agreeChecked= savedInstanceState.getBoolean(checkboxKey);
            }
        }
    }

    /**
     * The type travels in the arguments so that onAttach can read it again whenever the fragment
     * is attached.
     */
    public static RegisterFragment newInstance(int fragmentType) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(typeKey, fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected RegisterPresenter onRetry() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The saved phone is applied first, and an 11-character page title from the host then
        // overrides it.
        if (phone != null && phone.length() > 0) {
            etPhone.setText(phone);
        }
        if (getContext() != null && ((FrontBaseActivity) getContext()).getPageTitle().length() == 11) {
            etPhone.setText(((FrontBaseActivity) getContext()).getPageTitle());
        }
        if (code != null && code.length() > 0) {
            etCode.setText(code);
        }
        if (password != null &&password.length() > 0) {
            etPassword.setText(password);
        }
        // The button text set here is what onViewClicked and onTimeStampLoaded compare with
        // login_hint_13 to tell the flows apart, so changing these strings changes which request
        // is sent.
        if (fragmentType == 0) {
            ll1.setVisibility(View.VISIBLE);
            //如果是注册
            etPassword.setHint(getResources().getString(R.string.login_hint_10));
            tvComplete.setText(getResources().getString(R.string.login_hint_13));
        } else {
            ll1.setVisibility(View.GONE);
            //如果是忘记密码
            etPassword.setHint(getResources().getString(R.string.login_hint_15));
            tvComplete.setText(getResources().getString(R.string.login_hint_16));
        }
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        loadingDialog6 = new TipDialog(getContext(), "");
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setOnFocusChangeListener(null);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Toggles the password field between visible and masked, keeping the text class in both cases.
     */
    @OnCheckedChanged(2131296330)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //显示密码
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }


    @OnClick({R.id.tv_code, R.id.tv_complete, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // For an 11-character phone, a fresh countdown starts at once, but the code is sent
            // only after presenter.setTimeStamp reports back through onTimeStampLoaded. Any other
            // length shows a toast and starts no timer.
            case R.id.tv_code:
                //获取验证码
                if (etPhone.getText().toString().length() == 11) {
                    //请求验证码
                    countDownTimer = new SmsCountDownTimer(tvCode);
                    countDownTimer.start();
                    presenter.setTimeStamp();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
            case R.id.tv_agreement:
                ActivityLauncher.openWebPage(getContext(),
                        "https://m.app.example/h5/view/user-agree.html",
                        0, "用户注册协议", false, null, null,
                        null);
                break;
            case R.id.tv_complete:

                // All four conditions must hold before anything is sent: an 11-character phone, a
                // 6-character code, a password accepted by NameValidator and a ticked agreement.
                // Otherwise the else-if chain reports the first failure in that order; for
                // example, phone "13800000000" with code "1234" gives the wrong-code toast even if
                // the password is empty.
                if (etPhone.getText().toString().length() == 11
                        && etCode.getText().toString().length() == 6
                        && NameValidator.isValidPassword(etPassword.getText().toString())
                        &&cbAgree.isChecked()) {
                    loadingDialog6.show();

                    // Button text equal to login_hint_13 (type 0) sends a register map with type
                    // 1, and any other text sends a reset map with type 3. Both maps carry the
                    // mobile, the code and md5Lower of the password.
                    if (tvComplete.getText().toString().equals(getResources().getString(R.string.login_hint_13))) {
                        ArrayMap<String, Object> queryMap = new ArrayMap<>();
                        queryMap.put("mobile",etPhone.getText().toString());
                        queryMap.put("code",etCode.getText().toString());//验证码
                        queryMap.put("password", Md5Utils.md5Lower(etPassword.getText().toString()));//密码
                        queryMap.put("type",1);
                        presenter.setRegister(queryMap);
                    } else {
                        ArrayMap<String, Object> queryMap = new ArrayMap<>();
                        queryMap.put("mobile",etPhone.getText().toString());
                        queryMap.put("code",etCode.getText().toString());//验证码
                        queryMap.put("password", Md5Utils.md5Lower(etPassword.getText().toString()));//密码
                        queryMap.put("type",3);
                        presenter.setForgetPwd(queryMap);

                    }

                } else if (etPhone.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入手机号");
                } else if (etPhone.getText().toString().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (etCode.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入验证码");
                } else if (etCode.getText().toString().length() != 6) {
                    ToastUtils.showShort("请输入正确的验证码");
                }else if (etPassword.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入密码");
                } else if (etPassword.getText().toString().length() < 6) {
                    ToastUtils.showShort("密码至少需要6位");
                } else if (!NameValidator.isValidPassword(etPassword.getText().toString())) {
                    // Reached only for a password of at least 6 characters that NameValidator
                    // still rejects; shorter passwords stop at the length toast above.
                    ToastUtils.showShort("密码必须是6-20位字母和数字的组合");
                } else if(!cbAgree.isChecked()) {
                    ToastUtils.showShort("您还未勾选同意协议");
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen dismisses the dialog and stops any running code countdown through
        // hideLoading.
        hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Uses the same page-title hand-off as the login fragment: an 11-character phone is
        // written when hidden, and an 11-character title is read back when shown.
        if(hidden){
            if(getContext() == null){
                return;
            }
            if (etPhone.getText().toString().length() == 11) {
                ((FrontBaseActivity) getContext()).setPageTitle(etPhone.getText().toString());
            }
        }else {
            if(getContext() == null) {

                return;
            }
            if(((FrontBaseActivity) getContext()).getPageTitle().length() == 11) {
                etPhone.setText(((FrontBaseActivity) getContext()).getPageTitle());
            }
        }
    }

    @Override
    public void onDestroyView() {

        // The phone is also written to the page title here, before super.onDestroyView, while
        // etPhone is still bound.
        if (getContext() != null) {
            if (etPhone.getText() != null) {
                if (etPhone.getText().toString().length() == 11) {
                    ((FrontBaseActivity) getContext()).setPageTitle(etPhone.getText().toString());
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onForgetPwdResult(@NonNull String token) {
        // The new token is stored in memory and in preferences, and then personal info is
        // requested through the presenter.
        UserInfoManager.getInstance().setToken(token);
        SpUtils.put(getContext(), "token", token);
        presenter.setInformationPersonal();

    }

    @Override
    public void onTimeStampLoaded(long lastLoadTime) {
        // Builds two maps for setSmsSendCode: a string map carrying LoadState.lastLoadTime as
        // "timestamp", and a query map with the phone and a type chosen by the button text. The
        // type is 1 for register and 3 otherwise, matching the types sent on completion.
        ArrayMap<String, String> localMap = new ArrayMap<>();
        localMap.put("timestamp", LoadState.lastLoadTime + "");
        ArrayMap<String, Object> queryMap = new ArrayMap<>();
        queryMap.put("mobile", etPhone.getText().toString());
        if (tvComplete.getText().toString().equals(getResources().getString(R.string.login_hint_13))) {
            queryMap.put("type",1);
        } else {
            queryMap.put("type",3);
        }

        presenter.setSmsSendCode(localMap, queryMap);
    }

    /**
     * Description:取消loading
     */
    @Override
    public void hideLoading() {
        // Dismisses the dialog through addContentView, then calls the timer's onFinish before
        // cancel so its finish handling runs even when the countdown is cut short.
        addContentView();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
    /**
     * Description:关闭加载对话框
     */
    @Override
    public void addContentView() {
        // Does nothing when the dialog was never created or is already closed.
        if (loadingDialog6 != null && loadingDialog6.isShowing()) {
            loadingDialog6.dismiss();
        }

    }

    @Override
    public void showUserInfo(@NonNull UserInfoBean userInfoBean) {
        // Stores the user info, requests the preview, and posts the two refresh events, in the
        // same order as the login fragment.
        UserInfoManager.getInstance().setUserInfo(userInfoBean);
        presenter.setPreview();
        EventBus.getDefault().post(new ServiceHallRefreshEvent());
        EventBus.getDefault().post(new PreviewReloadEvent());

    }

    @Override
    public void showPreview(@NonNull PreviewBean previewBean) {
        // After the host activity is closed, the typed phone is unbound as a push alias. Only if
        // that call returns true is the preview's mobile bound as the alias, 5000 ms later on a
        // Handler of the current thread, with the App instance passed as context.
        UserInfoManager.getInstance().setPreviewBean(previewBean);
        assert getActivity() != null;
        ((FrontBaseActivity) getActivity()).close();
        //解绑手机号
        boolean unbound = PushManager.getInstance().unBindAlias(getContext(), etPhone.getText().toString(), false);
        if (unbound) {
            new Handler().postDelayed(() -> {
                //绑定手机号
                PushManager.getInstance().bindAlias(App.getInstance(), UserInfoManager.getInstance().getPreviewBean().getMobile());
            }, 5000);
        }
    }

    @Override
    public void onRegisterSuccess() {

        // The typed phone, already checked to be 11 characters before registering, is written to
        // the page title before switching to fragment index 1, so that fragment can read it back.
        assert getActivity() != null;
        ((FrontBaseActivity) getActivity()).setPageTitle(etPhone.getText().toString());
        ((FrontBaseActivity) getActivity()).showFragment(1);

    }


}
