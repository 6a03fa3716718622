/*
 * Hosts every pay page in one Activity class. onCreate builds the page through createProxy, gives
 * it this activity, and from then on forwards lifecycle, key, saved-state and result calls to it.
 * While alive, the activity listens on the session found under sessionKey and finishes when a
 * result arrives. onDestroy removes that listener before deciding whether to report a cancel.
 */
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.bankcard.ActivityProxy;
import com.zenbevio.secure.bankcard.BankCardListPage;
import com.zenbevio.secure.bankcard.BankListProxy;
import com.zenbevio.secure.bankcard.CardPaymentPage;
import com.zenbevio.secure.bankcard.SignModeProxy;
import com.zenbevio.secure.bankcard.SmsCodePage;
import com.zenbevio.secure.bankcard.WalletPayProxy;
import com.zenbevio.secure.constant.RetCode;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.service.PayResultListener;
import com.zenbevio.secure.util.SessionStore;

/**
 * The client's one activity. The extra activity_proxy names the page it shows, and every
 * lifecycle call goes on to that page; session_key names the pay session. The activity closes
 * once the session has its result; the first one leaving without a result reports a cancel.
 */
public class BaseActivity extends Activity {
    public static final String EXTRA_PROXY = "activity_proxy";
    /**
     * Pages open further pages by starting this activity again with these two extras, as
     * BankCardListPage does for CardPayment.
     */
    public static final String EXTRA_SESSION_KEY = "session_key";

    /**
     * Public so that a page can look up the same session in SessionStore.
     */
    public String sessionKey;
    private ActivityProxy proxy;
    private PaySession session;
    private ProgressDialog loading;

    private final PayResultListener closer = new PayResultListener() {
        @Override
        public void onPayResult(PayResult payResult) {
            // runOnUiThread lets the result arrive on any thread; on the main thread finish runs
            // at once.
            runOnUiThread(BaseActivity.this::finish);
        }
    };

    /**
     * Maps a page name to a new page; an unknown or missing name gives null, which makes onCreate
     * finish at once.
     */
    static ActivityProxy createProxy(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "SignMode":
                return new SignModeProxy();
            case "WalletPay":
                return new WalletPayProxy();
            case "BankList":
                return new BankListProxy();
            case "CardPayment":
                return new CardPaymentPage();
            case "BankCardList":
                return new BankCardListPage();
            case "SmsCode":
                return new SmsCodePage();
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionKey = getIntent().getStringExtra(EXTRA_SESSION_KEY);
        session = SessionStore.get(sessionKey);
        proxy = createProxy(getIntent().getStringExtra(EXTRA_PROXY));
        // Without a page nothing else is set up; proxy stays null, which the later forwards check
        // for.
        if (proxy == null) {
            finish();
            return;
        }
        // A missing session still shows the page, but then no result closes it and no cancel is
        // reported.
        if (session != null) {
            session.addListener(closer);
        }
        // setActivity comes first because pages read activity in their own onCreate.
        proxy.setActivity(this);
        proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (proxy != null) {
            proxy.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (proxy != null) {
            proxy.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page sees the key first; only when it returns false does the default handling run.
        return proxy != null && proxy.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (proxy != null) {
            proxy.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (proxy != null) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window.
        showLoading(false);
        if (proxy != null) {
            proxy.onDestroy();
        }
        if (session != null) {
            session.removeListener(closer);
            // The page the service opened (not one started for a result) ends the session.
            if (isFinishing() && getCallingActivity() == null && !session.hasResult()) {
                // Builds the cancel result as JSON text from RetCode.TRANS_CANCEL's code and
                // message, the same ret_code and ret_msg shape as selectCard's result.
                session.onPayResult(new PayResult("{\"ret_code\":\"" + RetCode.TRANS_CANCEL.code
                        + "\",\"ret_msg\":\"" + RetCode.TRANS_CANCEL.message + "\"}"));
            }
        }
        super.onDestroy();
    }

    public void setTitleIcon(Drawable drawable) {
        if (getActionBar() != null) {
            getActionBar().setIcon(drawable);
        }
    }

    public void finishWithResult() {
        // Hands the starting intent back as result data to whoever started this activity for a
        // result.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }

    public void showLoading(boolean visible) {
        if (visible) {
            // The dialog is created once and reused; a hide before any show does nothing.
            if (loading == null) {
                loading = new ProgressDialog(this);
                loading.setMessage("请稍候…");
                // Not cancelable, so back cannot dismiss it while a request runs.
                loading.setCancelable(false);
            }
            loading.show();
        } else if (loading != null) {
            loading.dismiss();
        }
    }
}
