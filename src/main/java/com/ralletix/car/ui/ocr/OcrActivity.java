package com.ralletix.car.ui.ocr;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenessdetection.c_2;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.bean.VerifyBean;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;

/**
 * 刷脸认证: the liveness check of an order's customer. Detection needs the liveness licence the
 * home screen registers for this device; without it the check cannot start and the state screen
 * says so. The detector reports each frame's face quality (shown as a tip) and, once the face
 * passed, its best image and delta, which go to the server with the order (loan/Recognition).
 */
public class OcrActivity extends MVPBaseActivity<OcrContract.View, OcrPresenter> implements OcrContract.View {

    /**
     * Failed checks a user has before being asked to come back another day.
     */
    private static final int MAX_TRIES = 3;
    private static int sFailures;

    private TextView mTip;
    private int mType;
    private String mMobile;
    private String mOrderNo;

    @Override
    protected OcrPresenter createPresenter() {
        return new OcrPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ocr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("刷脸认证");
        mType = getIntent().getIntExtra("type", 1);
        mMobile = getIntent().getStringExtra("mobile");
        mOrderNo = getIntent().getStringExtra("orderNo");
        mTip = findViewById(R.id.tv_tip);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start) {
            if (new LivenessLicenseManager(this).checkCachedLicense() > 0) {
                mTip.setText("请保持正脸对准屏幕");
            } else {
                // State 2: the check did not run, so no try is used up.
                mTip.setText("活体检测授权失败");
                openState(2);
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * The detector's verdict on a frame.
     */
    void onFaceQuality(c_2.a_2 error) {
        mTip.setText(qualityTip(error));
    }

    static String qualityTip(c_2.a_2 error) {
        switch (FaceStatusSwitchMap.$SwitchMap$com$megvii$livenessdetection$c_2$a_2[error.ordinal()]) {
            case 1:
            case 2:
                return "请让我看到您的正脸";
            case 3:
                return "请勿遮挡面部";
            case 4:
                return "请让光线再亮点";
            case 5:
                return "请让光线再暗点";
            case 6:
                return "请再靠近一些";
            case 7:
                return "请再离远一些";
            case 8:
                return "请避免侧光和背光";
            case 9:
                return "请保持脸在人脸框中";
            default:
                return "请保持不动";
        }
    }

    /**
     * The face passed the liveness check: the server compares it with the order's customer.
     */
    void onLivenessSuccess(String imageBest, String delta) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("orderNo", mOrderNo);
        map.put("mobile", mMobile);
        map.put("imageBest", imageBest);
        map.put("delta", delta);
        showLoading();
        presenter.setVerify(map);
    }

    @Override
    public void getVerify(VerifyBean verifyBean) {
        hideLoadingDialog();
        if (verifyBean != null && verifyBean.isFaceFlag()) {
            sFailures = 0;
            openState(0);
        } else {
            sFailures++;
            openState(1);
        }
    }

    private void openState(int state) {
        ActivityLauncher.openOcrState(this, state, Math.max(0, MAX_TRIES - sFailures), mType, mMobile, null,
                UserInfoManager.getInstance().getUserReallyName(), mOrderNo, mMobile);
        finish();
    }
}
