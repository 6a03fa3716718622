/*
 * Tests the brand presenter without a screen. A ViewRecorder proxy stands as the view and records
 * each call, and await returns the argument of the named call once it arrives. The city set on the
 * manager selects the brands, and the first brand's id, set from that answer, selects the series,
 * so the two requests must run in this order.
 */
package com.ralletix.car.ui.selectcarbrand;

import com.ralletix.car.bean.CarSeriesBean;
import com.ralletix.car.bean.CarmallCarBrandBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectCarBrandPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCityBrandsThenTheSeriesOfTheChosenBrand() throws Exception {
        ViewRecorder recorder = new ViewRecorder();
        SelectCarBrandContract.View view = recorder.view(SelectCarBrandContract.View.class);
        SelectCarBrandPresenter presenter = new SelectCarBrandPresenter();
        presenter.attachView(view);

        // setUserLoanCarBrand takes no argument, so the city has to be in the manager before the
        // call.
        UserInfoManager.getInstance().setCityCode("120100");
        presenter.setUserLoanCarBrand();
        CarmallCarBrandBean brands = recorder.await("showUserLoanCarBrand");
        List<String> names = new ArrayList<>();
        for (CarmallCarBrandBean.BrandsBean b : brands.getBrands()) names.add(b.getName());
        assertEquals("[大众, 比亚迪]", names.toString());

        // The series request likewise takes no argument; the brand comes from the manager, here
        // the first brand in the answer.
        UserInfoManager.getInstance().setBrandId(brands.getBrands().get(0).getId());
        presenter.setCarSeries();
        List<CarSeriesBean> series = recorder.await("showCarSeries");
        assertEquals("朗逸", series.get(0).getName());
        assertEquals(2, series.size());
    }
}
