/*
 * Collects a car wish made of name, phone, city, car series and a free-text demand, and submits it
 * through the presenter. The phone field starts with the account mobile; entering a different
 * 11-digit number reveals a verification-code row. The tv_code button starts a countdown and asks
 * the presenter for a wish id, and the showWishId callback then calls uploadWish with the phone.
 * Submission checks the fields and adds the code only when it has six characters. stopCountDown
 * shows a success dialog whose dismissal closes the screen, and the city and car come back from
 * picker screens through onActivityResult.
 */
package com.ralletix.car.ui.wishlist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralletix.car.R;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.NameValidator;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.ClearEditText;
import com.ralletix.car.widget.SmsCountDownTimer;

public class WishlistActivity extends MVPBaseActivity<WishlistContract.View2,
        WishlistPresenter>
        implements WishlistContract.View2 {


    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_iphone)
    ClearEditText edIphone;
    @BindView(R.id.et_xuqiu)
    EditText etXuqiu;
    @BindView(R.id.tv_city_onclick)
    TextView tvCityOnclick;
    @BindView(R.id.tv_car_onclick)
    TextView tvCarOnclick;
    /**
     * Holds the series id from the car picker result; it stays null, and is sent as null, when no
     * car was picked.
     */
    private String carSeriesId;
    /**
     * A new timer is created on every valid tv_code tap; hideLoading and onPause finish and cancel
     * the latest one.
     */
    private SmsCountDownTimer codeTimer;
    private Dialog wishDialog;
    private Dialog successDialog;

    @BindView(R.id.ed_verification)
    ClearEditText edVerification;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.view_verification)
    View viewVerification;
    /**
     * Starts as UserInfoManager's city code and is replaced by showCommonCodes and by a city
     * picker result; it is sent with the wish.
     */
    private String cityCode;

    @Override
    public WishlistPresenter createPresenter() {
        return adjustTitleBarHeight();
    }

    public WishlistPresenter adjustTitleBarHeight() {
        return new WishlistPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("心愿单");
        mTitleBarLine.setVisibility(View.VISIBLE);
        // The result arrives through showCommonCodes, which overwrites cityCode and the city label
        // that this method sets below.
        presenter.loadCommonCodes();
        initWishDialog();
        initSuccessDialog();
        edVerification.setOnFocusChangeListener(null);
        cityCode = UserInfoManager.getInstance().getCityCode();

        edIphone.setText(UserInfoManager
                .getInstance().getUserInfo
                        ().getMobile());
        tvCityOnclick.setText(UserInfoManager.getInstance().getCityName());
        // When the field gains focus and still holds the untouched account mobile, it is cleared
        // for a new number. When it loses focus while empty, the account mobile is restored, and
        // the text watcher then treats the number as needing no verification.
        edIphone.setOnFoucsClickLitener(hasFocus -> {
            if (hasFocus){
                if ((UserInfoManager.getInstance().getUserInfo()!=null&&UserInfoManager.getInstance().getUserInfo().getMobile().equals(edIphone.getText().toString()))){
                    edIphone.setTextColor(0xFF10131E);
                    edIphone.setText(null);
                }
            }else{
                if(UserInfoManager.getInstance().getUserInfo()!=null&&edIphone.getText().toString().length()==0){
                    edIphone.setText(UserInfoManager.getInstance().getUserInfo().getMobile());
                }
            }
        });
        // Each edit resets the text color and recomputes the code row; only an 11-character number
        // that differs from the account mobile shows it. For example, typing 13800138001 against
        // an account mobile of 13800138000 shows the row, and deleting one digit leaves 10
        // characters and hides it again.
        edIphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edIphone.setTextColor(0xFF10131E);
                if (edIphone.getText().toString().length()==11){
                    if (s.toString().equals(UserInfoManager.getInstance().getUserInfo().getMobile())){
                        tvVerification.setVisibility(View.GONE);
                        viewVerification.setVisibility(View.GONE);
                        tvCode.setVisibility(View.GONE);
                        // The code is cleared whenever the row hides, because submitWish adds the
                        // code by its length alone and would otherwise send a stale one.
                        edVerification.setText(null);
                        edVerification.setVisibility(View.GONE);
                    }else{
                        tvVerification.setVisibility(View.VISIBLE);
                        viewVerification.setVisibility(View.VISIBLE);
                        tvCode.setVisibility(View.VISIBLE);
                        edVerification.setVisibility(View.VISIBLE);
                    }
                }else{
                    tvVerification.setVisibility(View.GONE);
                    viewVerification.setVisibility(View.GONE);
                    tvCode.setVisibility(View.GONE);
                    edVerification.setVisibility(View.GONE);
                    edVerification.setText(null);
                }
            }
        });
    }

    /**
     * Builds the success dialog from the shared location layout with its own title, content and
     * button texts; stopCountDown shows it later.
     */
    private void initSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_location, ((ViewGroup) findViewById(android.R.id.content)), false);
        successDialog.setContentView(rootView);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        TextView tvCacel = (TextView) rootView.findViewById(R.id.tv_know);
        tvTitle.setText("心愿单提交成功！");
        TextPaint tp = tvTitle.getPaint();
        tp.setFakeBoldText(true);
        tvContent.setText("新车上架后我们会以短信方式通知您，\n同时我们会尽快联系您。");
        tvCacel.setText("确定");
        // Any dismissal, including the back key, finishes the activity, just as the button does.
        successDialog.setOnDismissListener(dialog -> {
            dialog.dismiss();
            finish();
        });
        tvCacel.setOnClickListener(v -> {
            successDialog.dismiss();
            finish();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user triggers presenter.logout on every resume; without a login the screen
        // backs out at once.
        if (UserInfoManager.getInstance().isLogin()) {
            presenter.logout();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wishlist;
    }

    /**
     * This view callback shows the expired-account toast and opens the screen from
     * ActivityLauncher.openFrontBase; it does not finish this activity.
     */
    @Override
    public void getView() {
        ToastUtils.showShort("账号已失效，请重新登录");
        ActivityLauncher.openFrontBase(this);
    }


    @Override
    public void showCommonCodes(CommonCodesBean commonCodesBean) {
        UserInfoManager.getInstance().setUserLocationCode(commonCodesBean.getCityCode());
        UserInfoManager.getInstance().setUserLocationCity(commonCodesBean.getName());
        cityCode = UserInfoManager.getInstance().getUserLocationCode();
        if ("999999".equals(commonCodesBean.getCityCode())) {
            tvCityOnclick.setText(null);
        } else {
            tvCityOnclick.setText(UserInfoManager.getInstance().getUserLocationCity());
        }
    }

    /**
     * Builds a dialog whose confirm button only dismisses it; onPause dismisses it as well.
     */
    private void initWishDialog() {
        wishDialog = new Dialog(getContext());
        wishDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_wish, ((ViewGroup) findViewById(android.R.id.content)), false);
        wishDialog.setContentView(rootView);
        TextView btnConfrim = (TextView) rootView.findViewById(R.id.tv_confirm);
        btnConfrim.setOnClickListener(v -> wishDialog.dismiss());
    }

    @OnClick({R.id.tv_code, R.id.tv_city_onclick, R.id.tv_car_onclick,
            R.id.btn_help, 2131296396})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // The code request needs an 11-character phone. The countdown starts before
                // loadWishId, and showWishId continues the chain.
                if (edIphone.getText().toString().length()==11){
                    codeTimer = new SmsCountDownTimer(tvCode);
                    codeTimer.start();
                    presenter.loadWishId();
                }else{
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
            case R.id.tv_city_onclick:
                ActivityLauncher.openSelectCityForResult(this, 1);
                break;
            case R.id.tv_car_onclick:
                ActivityLauncher.openSelectCarBrandForResult(this, 1, "-1");
                break;
            case R.id.btn_help:

                // With the code row visible and the other fields valid, a six-character code is
                // required. For example, a valid name, a new 11-digit number, a filled demand and
                // code 1234 give the wrong-code toast instead of a submission.
                if (edVerification.getVisibility()==View.VISIBLE&&NameValidator.isValidName(edName.getText().toString()) && edIphone.getText().toString().length() == 11 && etXuqiu.getText().toString().length() > 0) {
                    if (edVerification.getText().toString().length() == 6) {
                        submitWish();
                    } else {
                        if (edVerification.getVisibility()==View.VISIBLE&&edVerification.getText().toString().isEmpty()){
                            ToastUtils.showShort("您还未输入验证码");
                        }else if (edVerification.getVisibility()==View.VISIBLE&&edVerification.getText().toString().length() != 6) {
                            ToastUtils.showShort("请输入正确的验证码");
                        }
                    }
                }else{
                    // Without the code row the same field checks are enough. Any failed check in
                    // either case lands in the toast chain below, which reports only the first
                    // problem.
                    if (edVerification.getVisibility()==View.GONE&&NameValidator.isValidName(edName.getText().toString()) && edIphone.getText().toString().length() == 11 && etXuqiu.getText().toString().length() > 0) {
                        submitWish();
                    } else {
                        if (edName.getText().toString().isEmpty()) {
                            ToastUtils.showShort("您还未输入姓名");
                        } else if (!NameValidator.isValidName(edName.getText().toString())){
                            ToastUtils.showShort("姓名只能是字母和汉字");
                        } else if (edIphone.getText().toString().isEmpty()) {
                            ToastUtils.showShort("您还未输入电话");
                        } else if (edIphone.getText().toString().length()!=11){
                            ToastUtils.showShort("请输入正确的手机号");
                        } else if (etXuqiu.getText().toString().length() == 0){
                            ToastUtils.showShort("请输入心愿要求");
                        }
                    }
                }


                break;
        }
    }

    /**
     * Builds the submission from the current fields; cityName is the label text, so it follows
     * whichever call set the label last.
     */
    private void submitWish() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userName", edName.getText().toString());
        map.put("mobile", edIphone.getText().toString());
        map.put("cityCode", cityCode);
        map.put("cityName", tvCityOnclick.getText().toString());
        map.put("carSeriesId", carSeriesId);
        map.put("demand", etXuqiu.getText().toString());
        // The code and code type 4 are added only for a six-character code. The text watcher
        // clears the field whenever the row hides, so a hidden row sends no code.
        if (edVerification.getText().toString().length() == 6) {
            map.put("code", edVerification.getText().toString());
            map.put("codetype", 4);
        }
        presenter.submitWish(map);
    }


    @Override
    protected void onPause() {
        // Leaving the screen stops the countdown, closes the wish dialog and repeats the stop
        // through hideLoading; a later tv_code tap creates a fresh timer.
        super.onPause();
        if (codeTimer != null) {
            codeTimer.onFinish();
            codeTimer.cancel();
        }
        if (wishDialog != null) {
            wishDialog.dismiss();
        }
        hideLoading();
    }

    @Override
    public void stopCountDown() {
        successDialog.show();
    }

    @Override
    public void showWishId(long wishId) {
        ArrayMap header = new ArrayMap<>();
        header.put("timestamp", LoadState.lastLoadTime + "");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mobile", edIphone.getText().toString());
        params.put("type", 4);
        presenter.uploadWish(header, params);
    }

    @Override
    public void hideLoading() {
        if (codeTimer != null) {
            codeTimer.onFinish();
            codeTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the picked city's id and name, and result code 2 carries the car
        // series' name and id; other results leave the fields unchanged.
        if (requestCode == 0 && resultCode == 1) {
            cityCode = data.getStringExtra("id");
            tvCityOnclick.setText(data.getStringExtra("name"));
        }
        if (requestCode == 0 && resultCode == 2) {
            tvCarOnclick.setText(data.getStringExtra("name"));
            carSeriesId = data.getStringExtra("id");
        }
    }
}
