/*
 * Loads car 101's pictures through the presenter and checks the three groups it reports to the
 * recorded View2: two facade, one trim and one detail picture.
 */
package com.ralletix.car.ui.carstyle;

import com.ralletix.car.bean.BrandCarsBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarstylePresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void loadsTheThreeGroupsOfPicturesOfTheCar() throws Exception {
        ViewRecorder recorder = new ViewRecorder();
        CarstyleContract.View2 view = recorder.view(CarstyleContract.View2.class);
        CarstylePresenter presenter = new CarstylePresenter();
        presenter.attachView(view);
        // The car id only has to be set before loadStyles, as it is here after attachView.
        UserInfoManager.getInstance().setCarsDetailId("101");

        presenter.loadStyles();

        BrandCarsBean pictures = recorder.await("showCarStyles");
        assertEquals(2, pictures.getFacade().size());
        assertEquals(1, pictures.getTrim().size());
        assertEquals(1, pictures.getDetail().size());
    }
}
