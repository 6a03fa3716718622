/*
 * Lists the user's orders and opens the matching details screen on tap. setOrderList is requested
 * on create, on the base situation callback and on every OrderChangedEvent. Each answer arrives at
 * getOrderList, which replaces all adapter items. The EventBus registration lasts from onCreate to
 * onDestroy. The companion's statusText turns an order's type and status into the label each row
 * shows.
 */
package com.ralletix.car.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.OrderChangedEvent
import com.ralletix.car.bean.OrderListBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.order.detailstreaty.DetailstreatyActivity
import com.ralletix.car.util.BaseAdapter1
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.MoneyFormatter
import com.ralletix.car.widget.recyclerview.ViewHolder
import kotlinx.android.synthetic.main.activity_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 我的订单：the user's orders with their states; a tap opens the details screen of the order's
 * kind. The details screens post OrderChangedEvent when an order's state changes, and the list reloads.
 */
class OrderActivity : MVPBaseActivity<OrderContract.View, OrderPresenter>(), OrderContract.View {

    /**
     * Created in onCreate; it must not be touched before then.
     */
    private lateinit var mOrderAdapter: OrderAdapter

    override fun createPresenter(): OrderPresenter = OrderPresenter()

    override fun getLayout(): Int = R.layout.activity_order

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2("我的订单")
        mTitleBarLine.visibility = View.VISIBLE
        mOrderAdapter = OrderAdapter(context)
        rcv_order.adapter = mOrderAdapter
        // Row taps reach this listener because onBindViewHolder sets the adapter's
        // onItemClickListener on every row view. The listener is tied to rcv_order so that it can
        // resolve the tapped position.
        mOrderAdapter.setOnItemClickListener(object : BaseAdapter1.OnItemClickListener(rcv_order) {
            override fun onItemClick(view: View?, position: Int) {
                openDetails(mOrderAdapter.getItem(position))
            }
        })
        // Registered only after the adapter exists, so that an early event finds a ready list.
        EventBus.getDefault().register(this)
        presenter.setOrderList()
    }

    /**
     * USER orders open the order details, DEALER orders the dealer order details, the platform's
     * own orders the platform order details.
     */
    private fun openDetails(order: OrderListBean) {
        // A null or unrecognised orderType falls through to DetailstreatyActivity, and the order
        // number is passed as the "orderNo" extra.
        when (order.orderType) {
            "USER" -> ActivityLauncher.openOrderDetails(context, order.orderNo)
            "DEALER" -> ActivityLauncher.openDealerOrderDetails(context, order.orderNo)
            else -> startActivity(Intent(context, DetailstreatyActivity::class.java).putExtra("orderNo", order.orderNo))
        }
    }

    /**
     * Clears before adding, so each reload replaces the list instead of appending to it. An empty
     * result shows the tv_no_order hint and hides it again once orders arrive.
     */
    override fun getOrderList(data: ArrayList<OrderListBean>) {
        mOrderAdapter.clear()
        mOrderAdapter.addAll(data)
        mOrderAdapter.notifyDataSetChanged()
        tv_no_order.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Requests the list again exactly as onCreate does.
     */
    override fun onSituationData() {
        super.onSituationData()
        presenter.setOrderList()
    }

    /**
     * Any OrderChangedEvent reloads the whole list, whichever order changed.
     */
    @Subscribe
    fun onEvent(event: OrderChangedEvent) {
        presenter.setOrderList()
    }

    /**
     * Unregistering keeps the bus from holding and calling a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Binds each OrderListBean to an item_order row. The context is kept for image loading and
     * string formatting.
     */
    class OrderAdapter(val context: Context) : BaseAdapter1<OrderListBean>() {

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_order

        override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = getItem(position)
            val itemView = holder.itemView
            ImageLoader.loadPlaceholderUrl(context, itemView.findViewById<ImageView>(R.id.iv_car), bean.carImage)
            // The series name and colour are joined by a full-width space.
            itemView.findViewById<TextView>(R.id.tv_car_name).text = "${bean.carSeriesName}　${bean.carColor}"
            itemView.findViewById<TextView>(R.id.tv_car_style).text = bean.carStylingName
            itemView.findViewById<TextView>(R.id.tv_status).text = statusText(bean.orderType, bean.orderStatus)
            // Only the advance payment goes through MoneyFormatter.formatWan. The monthly payment
            // goes into the order_list_pay string as it is.
            itemView.findViewById<TextView>(R.id.tv_pay).text = context.getString(R.string.order_list_pay,
                    MoneyFormatter.formatWan(bean.advancePayment), bean.monthlyPayment)
            itemView.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * statusText is a pure mapping. Some statuses read differently by order type: for example,
     * status "PAID" gives "待提车" for USER, "待签约" for DEALER and "待备车" for any other type. A null or
     * unlisted status gives "未知".
     */
    companion object {
        /**
         * The state as the details screen of the order's kind names it.
         */
        fun statusText(type: String?, status: String?): String = when (status) {
            "CREATED" -> "审核中"
            "PRE_AUDITED" -> "待电审"
            "AUDITED" -> when (type) { "USER" -> "待支付"; "DEALER" -> "待终审"; else -> "待面签" }
            "BANK_AUDITED" -> "待支付"
            "SIGNED" -> if (type == "DEALER") "待确认" else "待支付"
            "PAYING" -> "支付中"
            "PAID" -> when (type) { "USER" -> "待提车"; "DEALER" -> "待签约"; else -> "待备车" }
            "VISITING" -> "待家访"
            "CAR_RECEIVED" -> if (type == "USER") "待确认" else "待提车"
            "CONFIRM_CAR_RECEIVED", "TRADE_FINISHED" -> "已完成"
            "ARCHIVING" -> "归档中"
            "REFUNDED" -> "已退款"
            "FAIL_DELIVERED_AUDITED" -> "退款中"
            "CLOSED_DEALER" -> "已取消"
            "CLOSED_USER_CERTIFIED_OVERTIME", "CLOSED_USER_PAID_OVERTIME" -> "已关闭"
            "REJECT_USER_AUDITED", "REJECT_USER_BANK_AUDITED", "REJECT_USER_SIGNED", "FAIL_USER_CERTIFIED" -> "已驳回"
            "FAIL_USER_PRE_AUDITED", "FAIL_USER_AUDITED", "FAIL_USER_BANK_AUDITED", "FAIL_USER_VISITING" -> "已拒绝"
            else -> "未知"
        }
    }
}
