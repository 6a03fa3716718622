/*
 * Runs the screen for booking a car viewing: it shows the car passed in the intent, collects name,
 * phone, city and a viewing date, and sends them to the presenter. On creation it asks the
 * presenter for the user's location code; that reply triggers the city list load, which preselects
 * the matching city. Editing the phone to an 11-character number that differs from the stored
 * mobile reveals a verification-code row. Tapping the code button first fetches a server timestamp
 * and then requests the SMS. A successful booking closes the loading dialog and opens the
 * follow-up bookings screen.
 */
package com.ralletix.car.ui.carbookings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.ralletix.car.R;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.CarcityBean;
import com.ralletix.car.bean.CarsDetailBean;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.CommonUtils;
import com.ralletix.car.util.DateUtils;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.util.NameValidator;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.ClearEditText;
import com.ralletix.car.widget.SmsCountDownTimer;
import com.ralletix.car.widget.TipDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarbookingsActivity extends MVPBaseActivity implements CarbookingsContract.View2 {

    @BindView(R.id.ic_img)
    ImageView icImg;
    @BindView(R.id.tv_carName)
    TextView tvCarName;
    @BindView(R.id.tv_datails)
    TextView tvDatails;
    @BindView(R.id.ed_name)
    ClearEditText edName;
    @BindView(R.id.ed_Phone)
    ClearEditText edPhone;
    @BindView(R.id.tv_lookcartime)
    TextView tvLookcartime;
    @BindView(R.id.tvcity)
    TextView tvcity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    private TimePickerView timePicker;
    /**
     * Last date chosen in the picker, as Calendar fields with a zero-based month. onCreate seeds
     * them with today, and each opening of the picker starts from them.
     */
    private int year, month, day;
    /**
     * Reused Calendar that carries the stored date into the picker. It must exist before
     * initTimePicker runs, because the builder passes it to setDate.
     */
    private Calendar calendar;
    /**
     * Loading dialog shown just before each booking submit. hideLoading or getView dismisses it.
     */
    private TipDialog loadingDialog2;
    /**
     * Each code-button tap creates a new timer. It is kept here so stopCountDown can end it when a
     * request fails or the screen pauses.
     */
    private SmsCountDownTimer verificationTimer;
    private CarsDetailBean carsDetail;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_men)
    TextView tvMen;
    @BindView(R.id.ed_verification)
    EditText edVerification;
    /**
     * Sent as stylingId. It is read from UserInfoManager rather than from the intent's bean, and
     * only when a bean was passed; otherwise it stays null.
     */
    private String carsDetailId;
    /**
     * City code sent with the booking; an empty value blocks submission. It is set from the stored
     * location, from the matching city list entry, or from the city picker result.
     */
    private String cityCode;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * Returns the concrete presenter type. The casts elsewhere in this class depend on
     * createPresenter producing exactly this class.
     */
    public CarbookingsPresenterImpl newPresenter() {
        return new CarbookingsPresenterImpl();
    }

    private void initTimePicker() {
        //时间选择器，可选范围从今天到2030年12月1日，只选年月日
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The start of the range is today's year, month and day, so earlier dates cannot be
        // picked.
        startDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Calendar months are zero-based, so 11 makes 1 December 2030 the last selectable day.
        endDate.set(2030, 11, 1);

        // On confirm, the picked date is written to the time field as yyyy-MM-dd and its fields
        // are stored. For example, picking 5 March stores month 2, so the next opening starts on
        // that day.
        timePicker = new TimePickerView.Builder(this, (date, v) -> {
            String timestamp = DateUtils.formatDate(date, "yyyy-MM-dd");
            Calendar selected = Calendar.getInstance();
            selected.setTime(date);
            day = selected.get(Calendar.DAY_OF_MONTH);
            month = selected.get(Calendar.MONTH);
            year = selected.get(Calendar.YEAR);
            tvLookcartime.setText(timestamp);
        })
        .setType(new boolean[]{true, true, true, false, false, false})
        .setSubmitColor(0xFF000000)
        .setCancelColor(0xFF000000)
        .setLabel("", "", "", "", "", "")
        .setTitleText("选择看车时间")
        .setRangDate(startDate, endDate)
        .setDate(calendar)
        .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carbookings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("预约看车");
        ((CarbookingsPresenterImpl) presenter).loadLocationCode();
        // The calendar must be assigned before initTimePicker at the end of onCreate, since the
        // picker's initial date comes from it.
        calendar = Calendar.getInstance();
        mTitleBarLine.setVisibility(View.VISIBLE);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        loadingDialog2 = new TipDialog(getContext(),"");
        // The bean is read as a Parcelable extra. When it is absent, the image, names, phone
        // prefill, default date and carsDetailId are all skipped.
        carsDetail = getIntent().getParcelableExtra("CarsDetailBean");
        cityCode = UserInfoManager.getInstance().getUserLocationCode();
        if (carsDetail!=null){
            if (carsDetail.getImg()!=null){
                ImageLoader.loadUrlImage(this,icImg, carsDetail.getImg());
            }
            if (carsDetail.getSeries()!=null){
                tvCarName.setText(carsDetail.getSeries());
            }
            if (carsDetail.getStyling()!=null){
                tvDatails.setText(carsDetail.getStyling());
            }
            // Prefills the phone with the stored mobile when that mobile is non-empty. Otherwise
            // the field is cleared.
            if (UserInfoManager.getInstance().getUserInfo()!=null&&
                    UserInfoManager.getInstance().getUserInfo().getMobile()!=null&&
                    !UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty()){
                edPhone.setText(UserInfoManager.getInstance().getUserInfo().getMobile());
            }else {
                edPhone.setText(null);
            }
            carsDetailId = UserInfoManager.getInstance().getCarsDetailId();
            // Grey text marks the phone as prefilled. The focus listener switches to dark text
            // when it clears the prefill.
            edPhone.setTextColor(0xFFBCBCBC);
            // The default viewing date is today, in the same yyyy-MM-dd form that the picker
            // writes and btn_apply parses back.
            tvLookcartime.setText(DateUtils.formatDate(new Date(),"yyyy-MM-dd"));
        }
        initPhoneListeners();
        initTimePicker();
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initPhoneListeners(){
        // On gaining focus, a field that still holds the stored mobile is emptied and turned dark,
        // so a new number can be typed. On losing focus with an empty field, the stored mobile is
        // put back.
        edPhone.setOnFoucsClickLitener(hasFocus -> {
            if (hasFocus){
                if (UserInfoManager.getInstance().getUserInfo()!=null&& UserInfoManager.getInstance().getUserInfo().getMobile()!=null&&!UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty()&&UserInfoManager.getInstance().getUserInfo().getMobile().equals(edPhone.getText().toString())){
                    edPhone.setTextColor(0xFF10131E);
                    edPhone.setText(null);
                }
            }else {
                if (edPhone.getText().toString().length()==0){
                    if (UserInfoManager.getInstance().getUserInfo()!=null&& UserInfoManager.getInstance().getUserInfo().getMobile()!=null&&!UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty()){
                        edPhone.setText(UserInfoManager.getInstance().getUserInfo().getMobile());
                    }
                }
            }
        });
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            // The code row appears only when a stored mobile exists and the text is exactly 11
            // characters and differs from it. For example, stored 13800000000 and typed
            // 13900000000 shows the row; retyping 13800000000 hides it again.
            @Override
            public void afterTextChanged(Editable s) {
                //输入了新的手机号时显示验证码栏
                if (UserInfoManager.getInstance().getUserInfo()!=null&& UserInfoManager.getInstance().getUserInfo().getMobile()!=null&&!UserInfoManager.getInstance().getUserInfo().getMobile().isEmpty()
                        &&s.toString().length()==11&&!s.toString().equals(UserInfoManager.getInstance().getUserInfo().getMobile())){
                    vLine.setVisibility(View.VISIBLE);
                    llCode.setVisibility(View.VISIBLE);
                }else {
                    vLine.setVisibility(View.GONE);
                    llCode.setVisibility(View.GONE);
                }
                // Any text shorter than 11 characters clears the entered code, dropping a code
                // typed while the number held another value.
                if (s.toString().length()<11){
                    edVerification.setText(null);
                }
            }
        });
    }

    /**
     * One handler for the five bound click targets, dispatched on the view id.
     */
    @OnClick({R.id.tv_lookcartime, R.id.ll_city, R.id.btn_apply,R.id.tv_code, R.id.tv_men})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_men:
                ActivityLauncher.openMenListForResult(this);
                break;
            case R.id.tv_lookcartime:
                CommonUtils.hideKeyboard(this);
                //弹出时间选择器
                timePicker.show();
                // Moves the picker to the last chosen date, or to today if none was picked.
                calendar.set(year,month,day);
                timePicker.setDate(calendar);
                break;
            case R.id.ll_city:
                //进入城市列表页
                ActivityLauncher.openCarCityForResult(this);
                break;
            case R.id.btn_apply://预约看车
                // Submission needs a non-empty cityCode, a city name, a valid name and an
                // 11-character phone. If any of these fails, the else-if chain below shows the
                // first failing message, in the order name, name format, phone, phone length,
                // city.
                if (!cityCode.isEmpty()&&tvcity.getText().toString().length()>0&&NameValidator.isValidName(edName.getText().toString())&&edPhone.getText().toString().length() == 11){
                    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                    arrayMap.put("stylingId",carsDetailId);
                    arrayMap.put("userName",edName.getText().toString());
                    arrayMap.put("mobile", edPhone.getText().toString());
                    // The shown yyyy-MM-dd date is parsed back to a Date and sent as its
                    // millisecond value in string form.
                    arrayMap.put("time",DateUtils.parseDate(tvLookcartime.getText().toString()).getTime()+"");
                    arrayMap.put("cityCode", cityCode);
                    arrayMap.put("cityName", tvcity.getText().toString());
                    // There are three cases: a visible code row with a 6-character code submits
                    // with the code, a hidden row submits without one, and a visible row with a
                    // wrong code only shows a toast.
                    if (llCode.getVisibility()==View.VISIBLE&&edVerification.getText().toString().length() == 6){
                        loadingDialog2.show();
                        arrayMap.put("code",edVerification.getText().toString());
                        // Code type 5 matches the type 5 sent when the SMS was requested in
                        // onTimestampReceived.
                        arrayMap.put("codeType",5);
                        ((CarbookingsPresenterImpl) presenter).submitBooking(arrayMap);
                    }else if (llCode.getVisibility()==View.GONE){
                        loadingDialog2.show();
                        ((CarbookingsPresenterImpl) presenter).submitBooking(arrayMap);
                    }else if (llCode.getVisibility()==View.VISIBLE){
                        if (edVerification.getText().toString().isEmpty()){
                            ToastUtils.showShort("您还未输入验证码");
                        }else if (edVerification.getText().toString().length() != 6){
                            ToastUtils.showShort("请输入正确的验证码");
                        }
                    }
                }else if (edName.getText().toString().isEmpty()){
                    ToastUtils.showShort("您还未输入姓名");
                }else if (!NameValidator.isValidName(edName.getText().toString())){
                    ToastUtils.showShort("姓名只能是字母和汉字");
                }else if (edPhone.getText().toString().isEmpty()) {
                    ToastUtils.showShort("您还未输入手机号");
                }else if (edPhone.getText().toString().length() != 11){
                    ToastUtils.showShort("请输入正确的手机号");
                }else if (tvcity.getText().toString().length()==0){
                    ToastUtils.showShort("请输入城市");
                }
                break;
            case R.id.tv_code:
                //获取验证码
                verificationTimer = new SmsCountDownTimer(tvCode);
                verificationTimer.start();
                ((CarbookingsPresenterImpl) presenter).requestTimestamp();
                ToastUtils.showShort("验证码发送成功");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers reply under request code 1, so resultCode tells them apart. Code 2 carries
        // a city code and name; code 1 carries a name for tvMen.
        if (data!=null&&requestCode==1&&resultCode==2){
            cityCode = data.getStringExtra("lookingCityCode");
            tvcity.setText(data.getStringExtra("lookingCity"));
        }else if (data!=null&&requestCode==1&&resultCode==1){
            tvMen.setText(data.getStringExtra("name"));
        }
    }

    /**
     * 收到时间戳后请求发送验证码
     * @param lastTime 服务器返回的时间戳
     */
    @Override
    public void onTimestampReceived(long lastTime) {
        // The timestamp is stored in LoadState and sent as the timestamp header. The phone number
        // is read from the field now, when the reply arrives, not at the moment of the tap.
        LoadState.lastLoadTime = lastTime;
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("timestamp", LoadState.lastLoadTime + "");

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("mobile", edPhone.getText().toString());
        params.put("type", 5);
        ((CarbookingsPresenterImpl) presenter).sendVerificationCode(headers, params);
    }

    @Override
    public void getView() {
        loadingDialog2.dismiss();
        // Called by the presenter after a successful booking. It reads the series from carsDetail
        // to open the next screen.
        ActivityLauncher.openNowBookings(this,carsDetail.getSeries());
    }

    @Override
    public void stopCountDown() {
        // The timer is null until the first code tap. Its finish step runs immediately, and then
        // its remaining ticks are cancelled.
        if (verificationTimer!=null){
            verificationTimer.onFinish();
            verificationTimer.cancel();
        }
    }

    @Override
    public void hideLoading() {
      // Does nothing when the dialog is missing or already hidden, so it can run after getView has
      // dismissed it.
      if (loadingDialog2!=null&&loadingDialog2.isShowing()){
          loadingDialog2.dismiss();
      }
    }

    @Override
    public void onCityListLoaded(List<CarcityBean> allData) {
        // A stored city of 全国 (nationwide) leaves no city selected and an empty cityCode.
        // Otherwise the whole list is scanned, and the last entry whose code equals the stored
        // location code wins.
        if ("全国".equals(UserInfoManager.getInstance().getUserLocationCity())){
            cityCode = "";
            tvcity.setText(null);
        } else {
            for (CarcityBean item : allData) {
                if (UserInfoManager.getInstance().getUserLocationCode().equals(item.getCityCode())) {
                    tvcity.setText(item.getCityName());
                    cityCode = item.getCityCode();
                }
            }
        }
    }

    @Override
    public void onLocationCodeLoaded(CommonCodesBean commonCodesBean) {
        // The special code compared here clears the stored location. In every case loadCities runs
        // afterwards, so onCityListLoaded sees the values just saved.
        if("999999".equals(commonCodesBean.getCityCode())){
            UserInfoManager.getInstance().setUserLocationCode("");
            UserInfoManager.getInstance().setUserLocationCity("");
        } else {
            UserInfoManager.getInstance().setUserLocationCode(commonCodesBean.getCityCode());
            UserInfoManager.getInstance().setUserLocationCity(commonCodesBean.getName());
        }
        ((CarbookingsPresenterImpl) presenter).loadCities();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown whenever the screen is paused, so the code button does not keep
        // counting in the background.
        stopCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide requests are paused only on the main thread and only while the activity is neither
        // finishing nor destroyed.
        if (com.bumptech.glide.util.Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
            com.bumptech.glide.Glide.with(this).pauseAllRequests();
        }
    }
}
