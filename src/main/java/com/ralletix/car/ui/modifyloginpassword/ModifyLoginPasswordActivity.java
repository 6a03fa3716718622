/*
 * Lets a user either change the login password by giving the old one, or set a new one, chosen by
 * an int "type" extra read in onCreate. Tapping tv_agree validates the fields. If they pass, it
 * shows a loading dialog, builds a parameter map with each password passed through
 * Md5Utils.toHexLower, and hands the map to the presenter; otherwise it shows one toast for the
 * first problem found. The presenter later calls stopCountDown to close the dialog on both success
 * and failure, and calls getView after success to open the main screen and finish. Three check
 * boxes switch their password fields between hidden and visible text.
 */
package com.ralletix.car.ui.modifyloginpassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.Md5Utils;
import com.ralletix.car.util.NameValidator;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.TipDialog;

public class ModifyLoginPasswordActivity extends MVPBaseActivity
        implements ModifyLoginPasswordContract.View2 {


    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password2)
    EditText etNewPassword2;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.tv_line_1)
    TextView tvLine1;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * 0 selects the change flow, with the old-password row shown; any other value selects the set
     * flow.
     */
    private int mType;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, which returns the concrete type; onViewClicked later casts
        // presenter back to ModifyLoginPasswordPresenter.
        return newPresenter();
    }

    public ModifyLoginPasswordPresenter newPresenter() {
        return new ModifyLoginPasswordPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_login_modify;
    }

    /**
     * Created in onCreate and shown just before a request; stopCountDown is the only place it is
     * dismissed.
     */
    private TipDialog loadingDialog7;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra defaults to 0, the change flow.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            setTitleText2("登录密码修改");
            mLl1.setVisibility(View.VISIBLE);
            tvLine1.setVisibility(View.VISIBLE);
        } else {
            setTitleText2("设置登录密码");
            // Hiding the old-password row in the set flow matches onViewClicked, which never reads
            // etOldPassword when mType is not 0.
            mLl1.setVisibility(View.GONE);
            tvLine1.setVisibility(View.GONE);
            tvAgree.setText("提交");
        }
        // Created once here rather than per click, so stopCountDown dismisses the same instance
        // that was shown.
        loadingDialog7 = new TipDialog(getContext(), "");

    }

    @OnClick({R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                if (mType == 0) {
                    // All five conditions must hold to submit. When any fails, the else-if chain
                    // below picks a toast by checking the old field, then the new field, then the
                    // repeat, then whether the two new entries match, and finally whether the new
                    // one equals the old. For example, old "abc123" with new and repeat both
                    // "abc123" passes every check but the last and gets the same-as-old toast.
                    if (NameValidator.isValid(etOldPassword.getText().toString()) &&
                            NameValidator.isValid(etNewPassword.getText().toString()) &&
                            NameValidator.isValid(etNewPassword2.getText().toString()) &&
                            etNewPassword.getText().toString().equals(etNewPassword2.getText().toString()) &&
                            !etOldPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                        loadingDialog7.show();
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        // The mobile number comes from the user cached in UserInfoManager, so that
                        // user must be loaded before this screen submits.
                        map.put("mobile", UserInfoManager.getInstance().getPreviewBean().getMobile());
                        map.put("oldPassword", Md5Utils.toHexLower(etOldPassword.getText().toString()));
                        map.put("newPassword", Md5Utils.toHexLower(etNewPassword.getText().toString()));
                        ((ModifyLoginPasswordPresenter) presenter).setModifyPwd(map);

                    } else if (etOldPassword.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入原密码");
                    } else if (etOldPassword.getText().toString().length() < 6) {

                        // Empty and too-short inputs are tested before NameValidator so the
                        // message is more specific. A non-empty old password under 6 characters is
                        // reported as wrong; for the new fields the same length test gives the
                        // at-least-6 toast, for example with a 5-character entry.
                        ToastUtils.showShort("原登录密码输入错误");

                    } else if (!NameValidator.isValid(etOldPassword.getText().toString())) {
                        ToastUtils.showShort("密码必须是6-20位字母和数字的组合");
                    } else if (etNewPassword.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入新密码");
                    } else if (etNewPassword.getText().toString().length() < 6) {
                        ToastUtils.showShort("密码至少需要6位");

                    } else if (!NameValidator.isValid(etNewPassword.getText().toString())) {
                        ToastUtils.showShort("密码必须是6-20位字母和数字的组合");
                    } else if (etNewPassword2.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未再次输入新密码");
                    } else if (etNewPassword2.getText().toString().length() < 6) {
                        ToastUtils.showShort("密码至少需要6位");

                    } else if (!NameValidator.isValid(etNewPassword2.getText().toString())) {
                        ToastUtils.showShort("密码必须是6-20位字母和数字的组合");
                    } else if (!etNewPassword.getText().toString().equals(etNewPassword2.getText().toString())) {
                        ToastUtils.showShort("两次输入密码不一致");
                    } else if (etOldPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                        ToastUtils.showShort("新密码不可以跟原密码相同");
                    }
                } else {
                    // The set flow skips every old-password check and sends only the new password,
                    // under the key "password".
                    if (NameValidator.isValid(etNewPassword.getText().toString()) &&
                            NameValidator.isValid(etNewPassword2.getText().toString()) &&
                            etNewPassword.getText().toString().equals(etNewPassword2.getText().toString())) {

                        loadingDialog7.show();
                        ArrayMap<String, Object> map = new ArrayMap<>();

                        map.put("password", Md5Utils.toHexLower(etNewPassword.getText().toString()));
                        ((ModifyLoginPasswordPresenter) presenter).setPwd(map);

                    } else if (etNewPassword.getText().toString().isEmpty()) {
                        // Same order as the change flow: new field, then repeat, then whether the
                        // two match; there is no same-as-old check here.
                        ToastUtils.showShort("您还未输入新密码");
                    } else if (etNewPassword.getText().toString().length() < 6) {
                        ToastUtils.showShort("密码至少需要6位");

                    } else if (!NameValidator.isValid(etNewPassword.getText().toString())) {
                        ToastUtils.showShort("密码必须是6-20位字母和数字的组合");
                    } else if (etNewPassword2.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未再次输入新密码");
                    } else if (etNewPassword2.getText().toString().length() < 6) {
                        ToastUtils.showShort("密码至少需要6位");

                    } else if (!NameValidator.isValid(etNewPassword2.getText().toString())) {
                        ToastUtils.showShort("密码必须是6-20位字母和数字的组合");
                    } else if (!etNewPassword.getText().toString().equals(etNewPassword2.getText().toString())) {
                        ToastUtils.showShort("两次输入密码不一致");
                    }
                }


                break;
        }
    }

    @OnCheckedChanged({R.id.cb_old_eye, R.id.cb_new_eye, R.id.cb_new_eye2})
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Each toggle changes only its own field. TYPE_CLASS_TEXT is combined with the variation
        // because a variation flag alone does not select a text input class.
        switch (compoundButton.getId()) {
            case R.id.cb_old_eye:
                if (checked) {
                    etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.cb_new_eye:
                if (checked) {
                    etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.cb_new_eye2:
                if (checked) {
                    etNewPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etNewPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }

    @Override
    public void getView() {
        ActivityLauncher.openMainAndFinish(this);
    }

    @Override
    public void stopCountDown() {
        // The guard makes a call harmless when the dialog is already closed.
        if (loadingDialog7 != null && loadingDialog7.isShowing()) {
            loadingDialog7.dismiss();
        }
    }
}
