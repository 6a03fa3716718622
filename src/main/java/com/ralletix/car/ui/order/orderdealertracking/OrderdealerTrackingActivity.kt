/*
 * Shows a dealer order's progress steps, reusing the user tracking screen's adapter and layout.
 * The order number is read from the "orderNo" extra both on create and on every situation
 * callback, and each answer replaces the adapter's items.
 */
package com.ralletix.car.ui.order.orderdealertracking

import android.os.Bundle
import android.view.View
import com.ralletix.car.R
import com.ralletix.car.bean.OrderTrackingBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.order.ordertracking.OrderTrackingActivity
import com.ralletix.car.ui.order.ordertracking.OrderdealerTrackingPresenter
import kotlinx.android.synthetic.main.activity_order_tracking.*

/**
 * 订单跟踪：the progress steps of a dealer's order ("orderNo" extra).
 */
class OrderdealerTrackingActivity : MVPBaseActivity<OrderdealerTrackingContract.View, OrderdealerTrackingPresenter>(),
        OrderdealerTrackingContract.View {

    // Shares OrderTrackingActivity's row binding, so a change there changes this screen too.
    private val mTrackingAdapter = OrderTrackingActivity.TrackingAdapter()

    override fun createPresenter(): OrderdealerTrackingPresenter = OrderdealerTrackingPresenter()

    override fun getLayout(): Int = R.layout.activity_order_tracking

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2("订单跟踪")
        mTitleBarLine.visibility = View.VISIBLE
        rcv_tracking.adapter = mTrackingAdapter
        // A missing "orderNo" extra is passed on as null.
        presenter.setOrderTracking(intent.getStringExtra("orderNo"))
    }

    override fun getOrderTracking(data: ArrayList<OrderTrackingBean>) {
        // setItems replaces the current steps rather than adding to them.
        mTrackingAdapter.setItems(data)
        mTrackingAdapter.notifyDataSetChanged()
    }

    // Repeats the onCreate request using the same extra.
    override fun onSituationData() {
        super.onSituationData()
        presenter.setOrderTracking(intent.getStringExtra("orderNo"))
    }
}
