/*
 * Runs the user's OrderTrackingPresenter and the dealer's OrderdealerTrackingPresenter under one
 * signed-in session. Each presenter has its own ViewRecorder and contract view. Only the status
 * description of the last step in each returned list is checked.
 */
package com.ralletix.car.ui.order.ordertracking;

import com.ralletix.car.bean.OrderTrackingBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;
import com.ralletix.car.ui.order.orderdealertracking.OrderdealerTrackingContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderTrackingPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A user's order and a dealer's order each show their own progress steps. */
    @Test
    public void eachKindShowsItsOrdersSteps() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // Separate recorders keep the two getOrderTracking callbacks apart, because both contract
        // views use that method name.
        ViewRecorder user = new ViewRecorder();
        OrderTrackingPresenter presenter = new OrderTrackingPresenter();
        presenter.attachView(user.view(OrderTrackingContract.View.class));
        presenter.setOrderTracking("L202403010001");
        List<OrderTrackingBean> steps = user.await("getOrderTracking");
        // steps.size() - 1 picks the final step; a list of two steps gives index 1.
        assertEquals("审核通过，待支付预付款", steps.get(steps.size() - 1).getStatusDesc());

        // The dealer presenter is attached to OrderdealerTrackingContract.View, which is not the
        // user's contract.
        ViewRecorder dealer = new ViewRecorder();
        OrderdealerTrackingPresenter dealerPresenter = new OrderdealerTrackingPresenter();
        dealerPresenter.attachView(dealer.view(OrderdealerTrackingContract.View.class));
        dealerPresenter.setOrderTracking("D202312200003");
        steps = dealer.await("getOrderTracking");
        assertEquals("合同已签署", steps.get(steps.size() - 1).getStatusDesc());
    }
}
