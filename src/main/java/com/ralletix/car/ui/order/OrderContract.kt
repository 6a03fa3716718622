/*
 * Pairs a presenter that starts the order-list load with a view that receives the parsed order
 * beans.
 */
package com.ralletix.car.ui.order

import com.ralletix.car.bean.OrderListBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class OrderContract {
    interface Presenter : BasePresenter<View> {
        fun setOrderList()
    }

    interface View : BaseView {
        fun getOrderList(data: ArrayList<OrderListBean>)
    }
}
