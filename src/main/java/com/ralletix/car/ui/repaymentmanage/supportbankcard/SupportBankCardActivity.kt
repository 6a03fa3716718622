/*
 * Shows the banks its presenter returns in a RecyclerView. onCreate installs the adapter before
 * the first presenter.setPayBanks() call, so getPayBanks always has an adapter to fill.
 * getPayBanks replaces the adapter's items, redraws them and switches the no-data view.
 * onSituationData sends the same request again.
 */
package com.ralletix.car.ui.repaymentmanage.supportbankcard

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.PayBanksBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.BaseAdapter1
import com.ralletix.car.widget.recyclerview.ViewHolder
import kotlinx.android.synthetic.main.activity_support_bank_card.*

/**
 * 支持银行卡: the banks a repayment card may belong to.
 */
class SupportBankCardActivity : MVPBaseActivity<SupportBankCardContract.View, SupportBankCardPresenter>(),
    SupportBankCardContract.View {

    private lateinit var mBankAdapter: BankAdapter

    override fun createPresenter(): SupportBankCardPresenter = SupportBankCardPresenter()

    override fun getLayout(): Int = R.layout.activity_support_bank_card

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2("支持银行卡")
        mTitleBarLine.visibility = View.VISIBLE
        mBankAdapter = BankAdapter(context)
        rv_support_bank.adapter = mBankAdapter
        presenter.setPayBanks()
    }

    // Reruns the bank request, then getPayBanks refills the list as on the first load.
    override fun onSituationData() {
        super.onSituationData()
        presenter.setPayBanks()
    }

    override fun getPayBanks(data: ArrayList<PayBanksBean>) {
        mBankAdapter.setItems(data)
        mBankAdapter.notifyDataSetChanged()
        // An empty answer still clears the old rows before the no-data view shows.
        if (data.isEmpty()) showNoData() else hideNoData()
    }

    // Rows come from BaseAdapter1's items via getItem. Each row sets the bank name, and loads the
    // logo URL into the icon only when the logo is non-empty.
    class BankAdapter(val context: Context) : BaseAdapter1<PayBanksBean>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_support_bank_card

        override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.tv_bank_name).text = bean.bankName
            if (!bean.logo.isNullOrEmpty()) {
                ImageLoader.loadUrl(context, holder.itemView.findViewById<ImageView>(R.id.iv_bank_icon), bean.logo)
            }
        }
    }
}
