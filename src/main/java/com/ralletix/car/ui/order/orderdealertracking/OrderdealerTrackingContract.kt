/*
 * Declares the pairing of a view that receives a list of OrderTrackingBean records with a
 * presenter that is asked for tracking by order number.
 */
package com.ralletix.car.ui.order.orderdealertracking

import com.ralletix.car.bean.OrderTrackingBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class OrderdealerTrackingContract {

    interface View : BaseView {
        fun getOrderTracking(data: ArrayList<OrderTrackingBean>)
    }

    interface Presenter : BasePresenter<View> {
        fun setOrderTracking(orderNo: String)
    }

}
