/*
 * Checks that the plate-city presenter loads the full list and the plate entry for the current
 * city. Each result is reported through the recorded view and read back with await by method name.
 */
package com.ralletix.car.ui.cardetails.cardcity;

import com.ralletix.car.bean.CardCityBean;
import com.ralletix.car.bean.CardCityListBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CardcityPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsThePlateCitiesAndTheOneOfTheCurrentCity() throws Exception {
        ViewRecorder recorder = new ViewRecorder();
        CardcityContract.View view = recorder.view(CardcityContract.View.class);
        CardcityPresenter presenter = new CardcityPresenter();
        presenter.attachView(view);
        // The expected plate initials depend on this city code. It only has to be in place before
        // setCardCity runs.
        UserInfoManager.getInstance().setCityCode("440300");

        presenter.setCardcityList();
        presenter.setCardCity();

        // The list must hold all five seeded cities, and the entry for 440300 must carry the
        // expected initials.
        List<CardCityListBean> cities = recorder.await("showCardcityList");
        assertEquals(5, cities.size());
        CardCityBean here = recorder.await("showCardCity");
        assertEquals("粤B", here.getCarLicenseInitials());
    }
}
