/*
 * Tests the car details presenter without an activity. A ViewRecorder supplies a recording
 * implementation of the view interface, and the presenter calls it when backend responses arrive.
 * recorder.await blocks until the named view method has been called and returns its argument.
 * setUp puts car id, city code and token in the shared singleton before the view is attached.
 */
package com.ralletix.car.ui.cardetails;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.bean.CarsDetailBean;
import com.ralletix.car.bean.ChooseCarBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * These fields are set up per test instance, so each test gets a fresh recorder, view and
     * presenter.
     */
    private final ViewRecorder recorder = new ViewRecorder();
    private final CarDetailsContract.View view = recorder.view(CarDetailsContract.View.class);
    private final CarDetailsPresenter presenter = new CarDetailsPresenter();

    @Before
    public void setUp() {
        UserInfoManager.getInstance().setCarsDetailId("103");
        UserInfoManager.getInstance().setCityCode("110100");
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        presenter.attachView(view);
    }

    @Test
    public void showsTheCarAndSimilarCarsOfItsLevel() throws Exception {
        presenter.setCarsDetail();
        // An empty map adds no parameters of its own; the first similar record is still expected
        // to be car 106.
        presenter.setSimilarities(new ArrayMap<>());

        // The recorded argument comes back typed by the assignment, so the car's series and
        // picture count can be checked directly.
        CarsDetailBean car = recorder.await("showCarsDetail");
        assertEquals("途观L", car.getSeries());
        assertEquals(4, car.getPicNum());
        ChooseCarBean similar = recorder.await("showChooseCar");
        assertEquals("106", similar.getRecords().get(0).getId());
    }

    @Test
    public void savesTheCarAsFavourite() throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("carStylingId", "103");
        map.put("favorite", true);
        // Saves car 103 as a favourite; the backend must then list it for the seeded user once
        // onFavoriteSaved has been called.
        presenter.setSaveFavorite(map);

        recorder.await("onFavoriteSaved");
        assertTrue(backend.state().list(backend.seededUser(), "favorites").contains("103"));
    }

    @Test
    public void aSubscriptionForAnotherMobileNeedsTheSmsCodeSentToIt() throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("carStylingId", "103");
        map.put("cityCode", "110100");
        map.put("userName", "李四");
        map.put("mobile", "13900000001");
        map.put("code", "000000");
        presenter.setApplySubscribe(map);
        // The first attempt uses a code never issued for this mobile. It must end in a toast and
        // must not call onApplySuccess.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(recorder.called("onApplySuccess"));

        // Sending a code needs a timestamp header. setTimeStamp fetches it and reports it through
        // showTimeStamp, and its value is copied into the headers for setSmsSendCode.
        presenter.setTimeStamp();
        long time = recorder.await("showTimeStamp");
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("timestamp", String.valueOf(time));
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("mobile", "13900000001");
        body.put("type", 5);
        presenter.setSmsSendCode(headers, body);
        Await.until(() -> backend.state().pendingCode("13900000001", "5") != null);

        // The same map is reused with the issued code in place of the wrong one. This time the
        // apply must succeed and store the subscription under the other mobile.
        map.put("code", backend.state().pendingCode("13900000001", "5"));
        presenter.setApplySubscribe(map);
        recorder.await("onApplySuccess");
        JSONObject saved = backend.state().list(backend.seededUser(), "subscriptions").getJSONObject(0);
        assertEquals("13900000001", saved.getString("mobile"));
    }
}
