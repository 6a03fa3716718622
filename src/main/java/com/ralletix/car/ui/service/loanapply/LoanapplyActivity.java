/*
 * Collects a car-loan application (car series, amount, name, phone, an optional SMS code and city)
 * and hands it to LoanapplyPresenter as a parameter map. On creation it pre-fills the phone with
 * the logged-in user's mobile and asks the presenter for a default city. A watcher on the phone
 * field shows or hides the SMS-code row, and that visibility then decides both how the form is
 * validated and whether a code is submitted. Requesting a code starts a countdown on the button
 * and a two-step presenter chain (timestamp, then SMS send); if either step fails, the presenter
 * calls stopCountDown. Car series and city come back through onActivityResult into fields that
 * submitLoanApply reads.
 */
package com.ralletix.car.ui.service.loanapply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralletix.car.R;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.NameValidator;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.ClearEditText;
import com.ralletix.car.widget.SmsCountDownTimer;

public class LoanapplyActivity extends MVPBaseActivity<LoanapplyContract.ApplyView, LoanapplyPresenter> implements LoanapplyContract.ApplyView {
    private static final int REQUEST_SELECTCARBRAND = 0x01;
    private static final int REQUEST_SELECTCITY = 0x01;
    @BindView(R.id.ed_money)
    ClearEditText edMoney;
    @BindView(R.id.ed_loanapply_name)
    ClearEditText edLoanapplyName;
    @BindView(R.id.ed_loanapply_iPhone)
    ClearEditText edLoanapplyIPhone;
    @BindView(R.id.ed_loanapply_verification)
    ClearEditText edLoanapplyVerification;
    @BindView(R.id.btn_apply_verification)
    TextView btnApplyVerification;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;
    @BindView(R.id.view_verification)
    View viewVerification;
    @BindView(R.id.ll_loanapply_city)
    LinearLayout llLoanapplyCity;
    @BindView(R.id.btn_loanapply_apply)
    Button btnLoanapplyApply;
    @BindView(R.id.tv_selectcar)
    TextView tvSelectcar;
    /**
     * Created anew on every valid code request and null until the first one, which is why onPause
     * and stopCountDown both check for null.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loanapply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("贷款申请");
        initViews();
    }

    @Override
    public LoanapplyPresenter createPresenter() {
        return new LoanapplyPresenter();
    }

    // 预填手机号，并根据手机号切换验证码输入的显示
    private void initViews() {
        // Pre-fills only when a logged-in user with a non-empty mobile exists; otherwise the phone
        // field starts empty.
        if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getMobile() != null && !UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty()) {
            edLoanapplyIPhone.setText(UserInfoManager.getInstance().getUserInfo().getMobile());
        }
        edLoanapplyVerification.setOnFocusChangeListener(null);

        // Grey text is set whether or not a number was pre-filled; the focus listener below
        // switches to dark text only when it clears a pre-filled number.
        edLoanapplyIPhone.setTextColor(0xffe8e8e8);

        // Asynchronous: the default city arrives later in onCommonCodesLoaded, so the city text
        // may stay empty until then.
        presenter.loadCommonCodes();

        // On gaining focus, a field still holding exactly the stored mobile is cleared so the user
        // can type a new number. On losing focus, an empty field gets the stored mobile back,
        // which the text watcher then treats as needing no code.
        edLoanapplyIPhone.setOnFoucsClickLitener(hasFocus -> {
            if (hasFocus) {
                if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getMobile() != null && !UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty() && UserInfoManager.getInstance().getUserInfo().getMobile().equals(edLoanapplyIPhone.getText().toString())) {
                    edLoanapplyIPhone.setTextColor(0xff11131d);
                    edLoanapplyIPhone.setText(null);
                }
            } else {
                if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getMobile() != null && !UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty()) {
                    if (edLoanapplyIPhone.getText().toString().length() == 0) {
                        edLoanapplyIPhone.setText(UserInfoManager.getInstance().getUserInfo().getMobile());
                    }
                }
            }
        });

        edLoanapplyIPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code row appears only for an 11-character entry that differs from the stored
                // mobile, or for any 11-character entry when there is no valid 11-character stored
                // mobile. Every other length hides the row and clears any typed code, so a stale
                // code is never submitted.
                if (edLoanapplyIPhone.getText().toString().length() == 11) {
                    if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getMobile() != null && !UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty() && UserInfoManager.getInstance().getUserInfo().getMobile().length() == 11) {
                        if (s.toString().equals(UserInfoManager.getInstance().getUserInfo().getMobile())) {
                            llVerification.setVisibility(View.GONE);
                            viewVerification.setVisibility(View.GONE);
                            edLoanapplyVerification.setText(null);
                        } else {
                            llVerification.setVisibility(View.VISIBLE);
                            viewVerification.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llVerification.setVisibility(View.VISIBLE);
                        viewVerification.setVisibility(View.VISIBLE);
                    }
                } else {
                    llVerification.setVisibility(View.GONE);
                    viewVerification.setVisibility(View.GONE);
                    edLoanapplyVerification.setText(null);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running countdown when the screen leaves the foreground, calling onFinish before
        // cancel.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.ll_brandcars, R.id.btn_apply_verification, R.id.ll_loanapply_city, R.id.btn_loanapply_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_brandcars:
                ActivityLauncher.openSelectCarBrandForResult(this, REQUEST_SELECTCARBRAND, "-1");
                break;
            case R.id.btn_apply_verification:
                // Only the length is checked, so any 11 characters start the countdown. The
                // countdown begins before the network chain, and the presenter ends it through
                // stopCountDown if the timestamp or SMS call fails.
                if (edLoanapplyIPhone.getText().toString().length() == 11) {
                    countDownTimer = new SmsCountDownTimer(btnApplyVerification);
                    countDownTimer.start();
                    presenter.requestTimestamp();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
            case R.id.ll_loanapply_city:
                // 选择城市
                ActivityLauncher.openSelectCityForResult(this, REQUEST_SELECTCITY);
                break;
            case R.id.btn_loanapply_apply:
                // Both branches need a city, a name that NameValidator accepts, an 11-character
                // phone, a car series and an amount. The first branch applies while the code row
                // is hidden and needs no code. The second applies while the row is visible and
                // needs exactly 6 code characters.
                if (tvCityName.getText().toString().length() > 0 && NameValidator.isValidName(edLoanapplyName.getText().toString()) && edLoanapplyIPhone.getText().toString().length() == 11 && llVerification.getVisibility() == View.GONE && tvSelectcar.getText().toString().length() > 0 && edMoney.getText().toString().length() > 0) {
                    submitLoanApply();
                } else if (tvCityName.getText().toString().length() > 0 && NameValidator.isValidName(edLoanapplyName.getText().toString()) && edLoanapplyIPhone.getText().toString().length() == 11 && llVerification.getVisibility() == View.VISIBLE && tvSelectcar.getText().toString().length() > 0 && edMoney.getText().toString().length() > 0 && edLoanapplyVerification.getText().toString().length() == 6) {
                    submitLoanApply();
                } else {
                    // Reports only the first problem found, checked in this order: car series,
                    // amount, name, name format, phone, phone length, code presence, code length,
                    // city. For example, with a car chosen but no amount, only the amount message
                    // appears.
                    if (tvSelectcar.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入品牌车系");
                    } else if (edMoney.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入贷款金额");
                    } else if (edLoanapplyName.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入姓名");
                    } else if (!NameValidator.isValidName(edLoanapplyName.getText().toString())) {
                        ToastUtils.showShort("姓名只能是字母和汉字");
                    } else if (edLoanapplyIPhone.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入手机号");
                    } else if (edLoanapplyIPhone.getText().toString().length() != 11) {
                        ToastUtils.showShort("请输入正确的手机号");
                    } else if (llVerification.getVisibility() == View.VISIBLE && edLoanapplyVerification.getText().toString().isEmpty()) {
                        ToastUtils.showShort("您还未输入验证码");
                    } else if (llVerification.getVisibility() == View.VISIBLE && edLoanapplyVerification.getText().toString().length() != 6) {
                        ToastUtils.showShort("请输入正确的验证码");
                    } else if (tvCityName.getText().toString().length() == 0) {
                        ToastUtils.showShort("请输入城市");
                    }
                }
                break;
        }
    }

    /**
     * carSeriesId, cityCode and cityName are put into the map as they are, so they are null if no
     * selection or city load ever set them.
     */
    private void submitLoanApply() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("carSeriesId", carSeriesId);
        params.put("amount", edMoney.getText().toString());
        params.put("userName", edLoanapplyName.getText().toString());
        params.put("mobile", edLoanapplyIPhone.getText().toString());
        params.put("cityCode", cityCode);
        params.put("cityName", cityName);
        // Code and type are sent only when the row is visible, meaning the phone differs from the
        // stored mobile. Type 6 is the same value sent with the SMS request in
        // onTimestampReceived.
        if (llVerification.getVisibility() == View.VISIBLE) {
            params.put("code", edLoanapplyVerification.getText().toString());
            params.put("type", 6);
        }

        presenter.submitApply(params);
    }

    @Override
    public void onApplySuccess() {
        // Opens the success screen and closes this form, so going back does not return to the
        // submitted form.
        ActivityLauncher.openLoanSucceed(this);
        finish();
    }

    @Override
    public void onTimestampReceived(long timestamp) {
        ArrayMap<String, String> headerParams = new ArrayMap<>();
        // Reads LoadState.lastLoadTime instead of the argument; the presenter assigns that field
        // the same value just before calling this method, so the two match.
        headerParams.put("timestamp", LoadState.lastLoadTime + "");

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Uses the phone text as it is now, which may differ from the text checked when the button
        // was pressed if the user edited it while the timestamp request was running.
        params.put("mobile", edLoanapplyIPhone.getText().toString());
        params.put("type", 6);

        presenter.getVerificationCode(headerParams, params);
    }

    @Override
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCommonCodesLoaded(CommonCodesBean data) {
        // The loaded city is saved in UserInfoManager first and then read back into the local
        // fields, so the shared store and this form hold the same code and name.
        UserInfoManager.getInstance().setUserLocationCode(data.getCityCode());
        UserInfoManager.getInstance().setUserLocationCity(data.getName());
        cityCode = UserInfoManager.getInstance().getUserLocationCode();
        cityName = UserInfoManager.getInstance().getUserLocationCity();

        // For that code the city text is left empty, so the apply checks report a missing city
        // until the user picks one; cityCode and cityName still hold the loaded values.
        if ("999999".equals(data.getCityCode())) {
            tvCityName.setText(null);
        } else {
            tvCityName.setText(UserInfoManager.getInstance().getUserLocationCity());
        }
    }

    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    /**
     * Null until a city load or a city pick sets them; submitLoanApply sends them as they are.
     */
    private String cityCode;
    private String cityName;
    private String carSeriesId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code tells the two pickers apart: 2 carries a car series (id and name) and 1
        // carries a city. Both branches read data without a null check.
        if (requestCode == 0 && resultCode == 2) {
            carSeriesId = data.getStringExtra("id");
            tvSelectcar.setText(data.getStringExtra("name"));
        }
        // 接受城市选择的返回
        if (requestCode == 0 && resultCode == 1) {
            // 设置城市
            String cityName = data.getStringExtra("name");
            this.cityName = cityName;
            this.cityCode = data.getStringExtra("id");
            tvCityName.setText(cityName);
        }
    }
}
