/*
 * Drives VoucherPresenter through fetching an upload token and then submitting a voucher against
 * backend state. Calls run in order (startUpload, requestToken, submitVoucher), and each is
 * matched by an await on its callback. The backend checks the submitted picture against its file
 * map, so the same voucher is refused first and accepted once the file key is stored.
 */
package com.ralletix.car.ui.order.voucher;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoucherPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The upload token needs the server's timestamp first; submitted vouchers must be uploaded
     * files, and they are kept on the order, which then waits for the platform (PAYING).
     */
    @Test
    public void uploadedVouchersPayTheOrderOffline() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        ViewRecorder recorder = new ViewRecorder();
        VoucherPresenter presenter = new VoucherPresenter();
        presenter.attachView(recorder.view(VoucherContract.View.class));

        presenter.startUpload();
        // The timestamp the view receives is not kept; only its arrival is awaited.
        recorder.await("getTimeStamp");
        ArrayMap<String, Object> token = new ArrayMap<>();
        // The token request is made with the timestamp "0" rather than the value the view
        // received.
        token.put("timestamp", "0");
        presenter.requestToken(token);
        // The token starts with the access key followed by a colon.
        assertTrue(recorder.<String>await("getFileToken").startsWith("stub-access-key:"));

        ArrayMap<String, Object> voucher = new ArrayMap<>();
        voucher.put("orderNo", "L202403010001");
        voucher.put("amount", 11190.0);
        // The last path segment, k1, is the key the backend looks up in its file map.
        voucher.put("pictures", "http://img.cdn.example/k1");
        presenter.submitVoucher(voucher);
        // 0 is the refusal: k1 has not been stored yet.
        assertEquals(0, recorder.<Object>await("getVoucherImage"));

        // Any bytes stored under k1 are enough for the next submit to pass.
        backend.state().files().put("k1", new byte[]{1});
        presenter.submitVoucher(voucher);
        // 1 is success, after which the order record must show PAYING and hold the voucher URL.
        assertEquals(1, recorder.<Object>await("getVoucherImage"));
        JSONObject order = Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001");
        assertEquals("PAYING", order.getString("orderStatus"));
        assertEquals("http://img.cdn.example/k1", order.getJSONArray("vouchers").getString(0));
    }
}
