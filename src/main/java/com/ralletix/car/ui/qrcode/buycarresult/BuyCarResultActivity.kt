/*
 * Shows the outcome of a loan application made without an offer, together with suggested cars.
 * onCreate, and every later onSituationData call, ask the presenter for the result and, with the
 * user's city code, for suggestions. getLoanLookresult maps the result code to a text and an icon,
 * and getSuggest rebuilds the suggestion rows from scratch.
 */
package com.ralletix.car.ui.qrcode.buycarresult

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.SuggestTypeBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import kotlinx.android.synthetic.main.activity_buy_car_result.*

/**
 * The result of a loan application made without an offer, and the cars suggested in the user's
 * city.
 */
class BuyCarResultActivity : MVPBaseActivity<BuyCarResultContract.View, BuyCarResultPresenter>(),
    BuyCarResultContract.View {

    override fun createPresenter(): BuyCarResultPresenter {
        return BuyCarResultPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_buy_car_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("审核结果")
        onSituationData()
    }

    override fun onSituationData() {
        super.onSituationData()
        presenter.setLoanLookresult()
        // The suggestion type is stored on the shared UserInfoManager, not put into the request
        // map.
        UserInfoManager.getInstance().suggestType = "1"
        val map = ArrayMap<String, String>()
        map["cityCode"] = UserInfoManager.getInstance().cityCode
        presenter.setSuggest(map)
    }

    /**
     * 0: under review, 1: passed, 2: refused, -1: no result could be read.
     */
    override fun getLoanLookresult(type: Int) {
        tv_result.text = when (type) {
            0 -> getString(R.string.buy_car_result_0)
            1 -> getString(R.string.buy_car_result_1)
            2 -> getString(R.string.buy_car_result_2)
            else -> getString(R.string.buy_car_result_none)
        }
        // Only codes 1 and 2 get an icon. Any other code passes 0, which clears the top drawable.
        // For example, type 0 shows buy_car_result_0 with no icon.
        val icon = when (type) {
            1 -> R.mipmap.ic_result_success
            2 -> R.mipmap.ic_result_fail
            else -> 0
        }
        tv_result.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }

    override fun getSuggest(suggestTypeBean: SuggestTypeBean?) {
        // Old rows are removed first, so a repeated onSituationData refresh does not stack
        // duplicates. A null bean or null records count as an empty list, which hides tv_suggest.
        ll_suggest.removeAllViews()
        val records = suggestTypeBean?.records ?: emptyList()
        tv_suggest.visibility = if (records.isEmpty()) View.GONE else View.VISIBLE
        for (record in records) {
            val item = TextView(context)
            item.text = getString(R.string.buy_car_result_item, record.series, record.styling, record.advancePayment, record.monthlyPayment)
            // setPadding takes raw pixels, so these 24s are pixel values, not dp.
            item.setPadding(0, 24, 0, 24)
            // Each row opens the details of its own record's id.
            item.setOnClickListener { ActivityLauncher.openCarDetails(context, record.id) }
            ll_suggest.addView(item)
        }
    }
}
