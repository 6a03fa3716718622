/*
 * Shows a user order's progress steps. The order number comes from the "orderNo" extra and is
 * requested on create and again on each situation callback. getOrderTracking replaces the
 * adapter's items. TrackingAdapter is also used by the dealer tracking screen.
 */
package com.ralletix.car.ui.order.ordertracking

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.OrderTrackingBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.util.BaseAdapter1
import com.ralletix.car.widget.recyclerview.ViewHolder
import kotlinx.android.synthetic.main.activity_order_tracking.*

/**
 * 订单跟踪：the progress steps of a user's order ("orderNo" extra).
 */
class OrderTrackingActivity : MVPBaseActivity<OrderTrackingContract.View, OrderTrackingPresenter>(), OrderTrackingContract.View {

    // Built with the activity so it exists before onCreate attaches it. It has no context
    // dependency, so it can be shared.
    private val mTrackingAdapter = TrackingAdapter()

    override fun createPresenter(): OrderTrackingPresenter = OrderTrackingPresenter()

    override fun getLayout(): Int = R.layout.activity_order_tracking

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2("订单跟踪")
        mTitleBarLine.visibility = View.VISIBLE
        rcv_tracking.adapter = mTrackingAdapter
        // The request is sent only after super.onCreate and the adapter have been set up, so the
        // answer has somewhere to go.
        presenter.setOrderTracking(intent.getStringExtra("orderNo"))
    }

    // The whole list is replaced and redrawn on each answer.
    override fun getOrderTracking(data: ArrayList<OrderTrackingBean>) {
        mTrackingAdapter.setItems(data)
        mTrackingAdapter.notifyDataSetChanged()
    }

    // Reloads using the same intent extra as onCreate.
    override fun onSituationData() {
        super.onSituationData()
        presenter.setOrderTracking(intent.getStringExtra("orderNo"))
    }

    /**
     * One row a step, in the order they happened: what happened and when.
     */
    class TrackingAdapter : BaseAdapter1<OrderTrackingBean>() {

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_order_tracking

        override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(itemView)

        /**
         * Binds only the status description and time of each step, in the order the list gives.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val step = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.tv_status_desc).text = step.statusDesc
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = step.time
        }
    }
}
