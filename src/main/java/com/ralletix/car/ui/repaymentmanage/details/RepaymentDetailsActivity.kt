/*
 * Shows a bill's repayment schedule as a list and opens a detail dialog for the tapped period.
 * onCreate shows a loading dialog and asks the presenter for the details. getBillsDetails, the
 * contract callback, fills the RecyclerView through the nested adapter. It also builds one Dialog
 * whose views each item click rewrites from the tapped BillsDetailsBean. onSituationData asks
 * again, so getBillsDetails can run more than once, and the companion's billsId is shared by every
 * instance of this screen.
 */
package com.ralletix.car.ui.repaymentmanage.details

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralletix.car.R
import com.ralletix.car.bean.BillsDetailsBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.widget.recyclerview.ItemClickListener

import kotlinx.android.synthetic.main.activity_details_repayment.*

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class RepaymentDetailsActivity : MVPBaseActivity<RepaymentDetailsContract.View, RepaymentDetailsPresenter>(),RepaymentDetailsContract.View {
    override fun getBillsDetails(data: ArrayList<BillsDetailsBean>) {
        showContent()
       // An empty list shows tv_null in place of the RecyclerView. The dialog and click listener
       // below are still built; with no rows, no click can reach them.
       if (data.size>0){
           tv_null.visibility = View.GONE
           mRvRepayment_details.visibility = View.VISIBLE
           mRvRepayment_details.adapter = RepaymentDetailsAdapter(context,data)
       }else{
           tv_null.visibility = View.VISIBLE
           mRvRepayment_details.visibility = View.GONE
       }

        // A fresh Dialog is built on each delivery and replaces the previous one in the field, so
        // later clicks only touch the newest dialog's views.
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // mLinearLayout is passed only so the root gets layout params; attachToRoot is false, so
        // setContentView is what places the view.
        var view = layoutInflater.inflate(R.layout.dialog_repayment_detail, mLinearLayout,false)
        dialog!!.setContentView(view)
        var tv_qishubi = view.findViewById<View>(R.id.tv_qishubi) as TextView
        var tv_dangqianzhuangtai  = view.findViewById<View>(R.id.tv_dangqianzhuangtai) as TextView
        var tv_yuezu = view.findViewById<View>(R.id.tv_yuezu) as TextView
        var tv_yuqifeiyong = view.findViewById<View>(R.id.tv_yuqifeiyong) as TextView
        var tv_yinghuanzonge = view.findViewById<View>(R.id.tv_yinghuanzonge) as TextView
        var tv_yinghuanriqi = view.findViewById<View>(R.id.tv_yinghuanriqi) as TextView
        var v1 = view.findViewById<View>(R.id.v1) as View
        var v2 = view.findViewById<View>(R.id.v2) as View
        var tv_yihuanjine = view.findViewById<View>(R.id.tv_yihuanjine) as TextView
        var tv_shengyudaihuan = view.findViewById<View>(R.id.tv_shengyudaihuan) as TextView
        var tv_huanshushijian = view.findViewById<View>(R.id.tv_huanshushijian) as TextView
        var tv_huanshufangshi = view.findViewById<View>(R.id.tv_huanshufangshi) as TextView
        var tv_huankuankahao = view.findViewById<View>(R.id.tv_huankuankahao) as TextView
        var tv_huankuankahao1 = view.findViewById<View>(R.id.tv_huankuankahao1) as TextView
        var rl_1 = view.findViewById<View>(R.id.rl_1) as RelativeLayout
        var rl_2 = view.findViewById<View>(R.id.rl_2) as RelativeLayout
        var rl_3 = view.findViewById<View>(R.id.rl_3) as RelativeLayout
        var rl_4 = view.findViewById<View>(R.id.rl_4) as RelativeLayout
        var rl_5 = view.findViewById<View>(R.id.rl_5) as RelativeLayout


        // Removing the earlier listener before adding a new one keeps repeated deliveries from
        // stacking listeners, which would each react to one tap.
        itemClickListener?.let { mRvRepayment_details.removeOnItemTouchListener(it) }
        itemClickListener = ItemClickListener(mRvRepayment_details, object : ItemClickListener.ItemClickCallback {
            override fun onItemLongClick(view: View, position: Int) {

            }

            override fun onItemClick(view: View, position: Int) {
                // This is a plain string comparison: only the exact text "0" hides the paid-amount
                // rows. A value such as "0.00" takes the else branch and shows them.
                if (data[position].actualAmount.equals("0")){
                    v1.visibility = View.GONE
                    v2.visibility = View.VISIBLE
                    rl_1.visibility = View.GONE
                    rl_2.visibility = View.GONE
                    rl_3.visibility = View.GONE
                    rl_4.visibility = View.GONE
                    rl_5.visibility = View.GONE
                }else{
                    tv_yihuanjine.text = data[position].actualAmount
                  // BigDecimal keeps the subtraction exact. A non-numeric amount or actualAmount
                  // throws NumberFormatException here.
                  var   decimal =  BigDecimal(data[position].amount)
                  var  decimal1 =  BigDecimal(data[position].actualAmount)
                    var df = DecimalFormat("0.00")//格式化小数
                    // Worked example: amount "1200.5" minus actualAmount "300" gives 900.5, which
                    // the "0.00" pattern shows as "900.50".
                    tv_shengyudaihuan.text = df.format(decimal.subtract(decimal1))
                    // 创建日期
                    val date = Date(data[position].actualDate.toLong())
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    tv_huanshushijian.text =  sdf.format(date)
                    // Codes 1 and 2 show the card views; codes 3, 4 and 5 share one label and hide
                    // them. Any other code leaves the label and card visibility as the previous
                    // click set them, because the dialog views are reused.
                    if (data[position].payType == "1") {
                        tv_huanshufangshi.text = "系统划扣"
                        tv_huankuankahao.visibility = View.VISIBLE
                        tv_huankuankahao1.visibility = View.VISIBLE
                    } else if (data[position].payType == "2") {
                        tv_huanshufangshi.text = "用户主动还款"
                        tv_huankuankahao.visibility = View.VISIBLE
                        tv_huankuankahao1.visibility = View.VISIBLE
                    } else if (data[position].payType == "3") {
                        tv_huanshufangshi.text = "线下还款"
                        tv_huankuankahao.visibility = View.GONE
                        tv_huankuankahao1.visibility = View.GONE
                    } else if (data[position].payType == "4") {
                        tv_huanshufangshi.text = "线下还款"
                        tv_huankuankahao.visibility = View.GONE
                        tv_huankuankahao1.visibility = View.GONE
                    } else if (data[position].payType == "5") {
                        tv_huanshufangshi.text = "线下还款"
                        tv_huankuankahao.visibility = View.GONE
                        tv_huankuankahao1.visibility = View.GONE
                    }

                    // The card number is written for every paid row, even when the card views are
                    // hidden.
                    tv_huankuankahao.text = data[position].bankCard
                    v1.visibility = View.VISIBLE
                    v2.visibility = View.GONE
                    rl_1.visibility = View.VISIBLE
                    rl_2.visibility = View.VISIBLE
                    rl_3.visibility = View.VISIBLE
                    rl_4.visibility = View.VISIBLE
                    rl_5.visibility = View.VISIBLE
                }
                // These fields are filled whatever the paid amount was, so they never keep a
                // previous click's values.
                tv_qishubi.text = "${data[position].period}/${data[position].payablePeriods}"
                tv_dangqianzhuangtai.text = data[position].statusDesc
                tv_yuezu.text = data[position].monthlyAmount
                tv_yuqifeiyong.text = data[position].overdueAmount
                tv_yinghuanzonge.text = data[position].amount
                // 创建日期
                val date = Date(data[position].payableDate.toLong())
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                tv_yinghuanriqi.text = sdf.format(date)
                // Showing the same Dialog again after it was dismissed reuses its content view,
                // with the text just updated.
                dialog!!.show()
            }

        })
        mRvRepayment_details.addOnItemTouchListener(itemClickListener!!)

    }
    /**
     * Kept between calls only so the next getBillsDetails can remove it from the RecyclerView.
     */
    private var itemClickListener: ItemClickListener? = null
    private var dialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The loading dialog is requested before super.onCreate runs; showContent in
        // getBillsDetails ends that loading state.
        showLoadingDialog(true)
        super.onCreate(savedInstanceState)
        setTitleText2("还款明细")
        mTitleBarLine.visibility = View.VISIBLE
        presenter.setBillsDetails()
    }

    /**
     * A repeated request goes through the same getBillsDetails path, which rebuilds the adapter,
     * the dialog and the listener.
     */
    override fun onSituationData() {
        super.onSituationData()
        presenter.setBillsDetails()
    }

    override fun getLayout(): Int {
        return R.layout.activity_details_repayment
    }

    override fun createPresenter(): RepaymentDetailsPresenter {
        return RepaymentDetailsPresenter()
    }

    companion object {
        /**
         * Starts at "-1" until a caller assigns an id. As companion state it is shared across all
         * instances and lasts as long as the process.
         */
        public var billsId: String = "-1"

        /**
         * The public var already produces a JVM setter named setBillsId(String); renaming this
         * function for the JVM avoids a signature clash with it.
         */
        @JvmName("assignBillsId")
        fun setBillsId(id: String) {
            billsId = id
        }

        /**
         * A bill without a detail id (codes 4304, 4310, 4314) still names its loan bill.
         */
        fun saveBills(loanBillId: String) {
            // This writes the same field as setBillsId, so whichever call comes last decides the
            // value.
            billsId = loanBillId
        }

        /**
         * The bill whose details this screen loads.
         */
        fun instance(): String = billsId
    }

    /**
     * Binds each BillsDetailsBean to one row. The list reference is kept as given, so changes made
     * to it later are not announced to the RecyclerView.
     */
    class RepaymentDetailsAdapter(private val mContext: Context,private var mData:ArrayList<BillsDetailsBean>) : RecyclerView.Adapter<RepaymentDetailsAdapter.ViewHolder>() {
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Only the last row shows vLine2. Every branch sets visibility, because recycled
            // holders keep whatever state the row they last bound had.
            if (position == mData.size-1){
                holder.vLine2.visibility = View.VISIBLE
            }else{
                holder.vLine2.visibility = View.GONE
            }
            holder.tvPrice.text = mData[position].amount
            // 创建日期
            val date = Date(mData[position].payableDate.toLong())
            val sdf = SimpleDateFormat("yyyy年MM月dd日")
            holder.tvTime.text = "还款日期（${sdf.format(date)}）"
            holder.tvZt.text = mData[position].statusDesc
            holder.tvQi.text = "当前期/总期数：${mData[position].period}/${mData[position].payablePeriods}"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_repayment_details, parent, false))
        }
        class ViewHolder (view:View):RecyclerView.ViewHolder(view) {
            /**
             * The !! turns a missing id in item_repayment_details into an immediate failure when
             * the holder is created, rather than a later one at bind time.
             */
            var tvPrice : TextView = view.findViewById<TextView>(R.id.tv_price)!!
            var tvTime : TextView = view.findViewById<TextView>(R.id.tv_time)!!
            var tvQi : TextView = view.findViewById<TextView>(R.id.tv_qi)!!
            var tvZt : TextView = view.findViewById<TextView>(R.id.tv_zt)!!
            var vLine2 : View = view.findViewById<View>(R.id.v_line_2)!!
        }

        override fun getItemCount(): Int {
           return mData.size
        }

    }
}
