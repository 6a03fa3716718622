/*
 * Shows the password-login screen. It reuses the shared login layout and reconfigures it for phone
 * plus password entry, then validates the input on the complete button and sends the mobile and
 * the hashed password to PasswordPresenter. Results come back through the LoginView callbacks.
 * showLoginResult stores the token and asks for personal info, showUserInfo stores that info,
 * posts two refresh events and asks for the preview, and showPreview stores the preview, closes
 * the host activity and binds the push client id. The phone number is shared with sibling
 * fragments through the host FrontBaseActivity's page title: it is written when this fragment is
 * hidden or paused and read back when its view is ready or it is shown again.
 */
package com.ralletix.car.ui.login.password;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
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
import com.ralletix.car.model.PushBindingImpl;
import com.ralletix.car.bean.ServiceHallRefreshEvent;
import com.ralletix.car.bean.PreviewReloadEvent;
import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.util.Md5Utils;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.mvp.MVPBaseFragment;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.ui.login.FrontBaseActivity;
import com.ralletix.car.widget.TipDialog;

import org.greenrobot.eventbus.EventBus;

public class PasswordFragment extends MVPBaseFragment<LoginContract.LoginView, PasswordPresenter> implements LoginContract.LoginView {
    /**
     * Hold the phone and password text between onSaveInstanceState and onCreate, and are copied
     * into the fields in onViewReady; they stay null when there is no saved state.
     */
    private String phone, code;

    /**
     * Bundle keys for the saved phone and password; RegisterFragment uses the same key strings for
     * its phone and password.
     */
    private static String phoneKey = "FRAGMENT_PHONE";
    private static String passwordKey = "FRAGMENT_PASSWORD";
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.tv_login_password)
    TextView tvLoginPassword;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    /**
     * Shown when a login request starts and dismissed only through hideLoading; it is created in
     * onViewReady, so it is null before the view is ready.
     */
    private TipDialog loadingDialog5;
    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The layout is shared, so the view is switched to password mode here: the code button and
        // the password-login link are hidden, the eye toggle is shown, and the second field
        // becomes a masked text field of at most 20 characters.
        tvLoginPassword.setVisibility(View.GONE);
        etCode.setHint("请输入密码");
        etCode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_login_password, 0, 0, 0);
        loadingDialog5 = new TipDialog(getContext(),"");
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvCode.setVisibility(View.GONE);
        cbEye.setVisibility(View.VISIBLE);
        tvComplete.setText("登录");
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.VISIBLE);
        // Saved state is applied first, and a page title of exactly 11 characters then overwrites
        // the phone; for example, a saved "138" with the title "13800000000" leaves the title's
        // value in the field.
        if (etPhone != null && phone != null) {
            etPhone.setText(phone);
        }
        if (etCode != null && code != null) {
            etCode.setText(code);
        }
        assert getActivity() != null;
        // The cast assumes the host activity is a FrontBaseActivity, and the same cast is repeated
        // in the click, hidden and pause handlers.
        if (((FrontBaseActivity) getActivity()).getPageTitle().length() == 11) {
            etPhone.setText(((FrontBaseActivity) getActivity()).getPageTitle());
        }
    }

    @Override
    protected PasswordPresenter createPresenter() {
        // Delegates to addContentView, which only builds a new PasswordPresenter.
        return addContentView();
    }

    public static PasswordFragment newInstance() {
        return new PasswordFragment();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Current field text is copied into the fields before being written out, so the bundle
        // holds what is on screen rather than what was restored; if the view is gone, the last
        // stored values are kept.
        if (etPhone != null) {
            phone = etPhone.getText().toString();
        }
        if (etCode != null) {
            code = etCode.getText().toString();
        }
        outState.putString(phoneKey, phone);
        outState.putString(passwordKey, code);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are restored only when a bundle exists, and they reach the screen only once
        // onViewReady runs.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString(phoneKey);
            code = savedInstanceState.getString(passwordKey);
        }

    }

    protected PasswordPresenter addContentView() {
        return new PasswordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @OnClick({R.id.tv_complete, R.id.tv_register, R.id.tv_login_code, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // The register and code-login links switch the host activity's fragment by index (0 and
        // 3), and the agreement link opens a web page with the registration agreement title.
        switch (view.getId()) {
            case R.id.tv_register:
                assert getContext() != null;
                ((FrontBaseActivity) getContext()).showFragment(0);
                break;
            case R.id.tv_agreement:
                ActivityLauncher.openWebPage(getContext(),
                        "https://m.app.example/h5/view/user-agree.html",
                        0, "用户注册协议", false, null, null,
                        null);
                break;
            case R.id.tv_login_code:
                assert getContext() != null;
                ((FrontBaseActivity) getContext()).showFragment(3);
                break;

            case R.id.tv_complete:
                // Login is sent only when the phone is exactly 11 characters and the password is
                // non-empty. Otherwise the else-if chain shows the first failing reason; for
                // example, a 10-digit phone gives the wrong-number toast and nothing is sent.
                if (etPhone.getText().toString().length() == 11 && !etCode.getText().toString().isEmpty()) {
                    //调登录
                    loadingDialog5.show();
                    ArrayMap<String, Object> queryMap = new ArrayMap<>();
                    queryMap.put("mobile", etPhone.getText().toString());
                    // The password goes through Md5Utils.md5Lower before entering the request map,
                    // so the typed text itself is not placed in the map.
                    queryMap.put("password", Md5Utils.md5Lower(etCode.getText().toString()));
                    presenter.setLoginByPwd(queryMap);
                } else if (etPhone.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入手机号");
                } else if (etPhone.getText().toString().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (etCode.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入密码");
                }
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches between the visible and masked password variations, keeping TYPE_CLASS_TEXT set
        // in both cases.
        if (isChecked) {
            //显示密码
            etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never created or is already closed.
        if (loadingDialog5 != null && loadingDialog5.isShowing()) {
            loadingDialog5.dismiss();
        }
    }

    @Override
    public void showLoginResult(@NonNull String token) {
        // The token is stored in UserInfoManager before personal info is requested, and it is also
        // written to preferences under "token".
        UserInfoManager.getInstance().setToken(token);
        presenter.setInformationPersonal();
        SpUtils.put(getContext(), "token", token);
    }

    @Override
    public void showPreview(@NonNull PreviewBean previewBean) {
        // The host activity is closed right after the preview is stored. The push client id is
        // bound only when the push manager exists and returns a non-empty id.
        UserInfoManager.getInstance().setPreviewBean(previewBean);
        assert getActivity() != null;
        ((FrontBaseActivity) getActivity()).close();
        //绑定个推
        if (PushManager.getInstance() != null && PushManager.getInstance().getClientid(getContext()) != null && !PushManager.getInstance().getClientid(getContext()).isEmpty()) {
            PushBindingImpl pushBinding = new PushBindingImpl();
            pushBinding.bindCid(PushManager.getInstance().getClientid(getContext()), getContext());
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // Stores the user info and requests the preview, then posts ServiceHallRefreshEvent and
        // PreviewReloadEvent so subscribers elsewhere reload for the new login.
        UserInfoManager.getInstance().setUserInfo(userInfoBean);
        presenter.setPreview();
        EventBus.getDefault().post(new ServiceHallRefreshEvent());
        EventBus.getDefault().post(new PreviewReloadEvent());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, an 11-character phone is pushed into the activity's page title for sibling
        // fragments; when shown again, an 11-character title is pulled back into the phone field.
        // Both branches stop if the fragment is detached.
        if (hidden) {
            if (getContext() == null) {
                return;
            }
            if (etPhone.getText().toString().length() == 11) {
                ((FrontBaseActivity) getContext()).setPageTitle(etPhone.getText().toString());
            }
        } else {
            if (getContext() == null) {
                return;
            }
            if (((FrontBaseActivity) getContext()).getPageTitle().length() == 11) {
                etPhone.setText(((FrontBaseActivity) getContext()).getPageTitle());
            }
        }
    }

    @Override
    public void onPause() {
        // The phone is also saved to the page title on pause, so it is handed over even when the
        // fragment is left without being hidden.
        super.onPause();
        if (getContext() == null) {
            return;
        }
        if (etPhone.getText().toString().length() == 11) {
            ((FrontBaseActivity) getContext()).setPageTitle(etPhone.getText().toString());
        }
    }
}
