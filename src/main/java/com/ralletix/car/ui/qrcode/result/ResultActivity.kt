/*
 * Shows a scanned offer from the LoanAuditBean extra and loads the cities where its store can
 * register the car. The city list fills a picker, or picks the only city itself, and either way
 * sets carRegisteredCityCode. Applying needs that code and then asks the presenter for an order
 * check. Its answer opens the examination result, the qualification form or the real-name screen.
 * onSituationData reloads the cities, and a LoanScreensCloseEvent closes the screen.
 */
package com.ralletix.car.ui.qrcode.result

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.bean.LicenceplateBean
import com.ralletix.car.R
import com.ralletix.car.bean.LoanScreensCloseEvent
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.activity_result.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The offer of a scanned store code: the car and its payments, the store that hands it over, and
 * the city it is registered in; applying checks for an order under review first.
 */
class ResultActivity : MVPBaseActivity<ResultContract.View, ResultPresenter>(), ResultContract.View {

    /**
     * Set in onCreate from a required extra; if the extra is missing, the !! there throws.
     */
    private lateinit var loanAuditBean: LoanAuditBean
    private val mData = ArrayList<LicenceplateBean>()
    private var optionsPickerView: OptionsPickerView<LicenceplateBean>? = null
    /**
     * Empty until a city is chosen. While it is empty, tv_apply only toasts.
     */
    private var carRegisteredCityCode = ""

    override fun createPresenter(): ResultPresenter {
        return ResultPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_result
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("您的专属购车方案")
        loanAuditBean = intent.getParcelableExtra("LoanAuditBean")!!
        val bean = loanAuditBean
        ImageLoader.loadRoundedUrlWithError(context, bean.image, ic_img)
        tv_car_name.text = bean.carSeriesName
        tv_datails.text = bean.carStylingName
        tv_price.text = getString(R.string.select_car_1, bean.guidePrice)
        // The advance payment is formatted with formatTenThousand3 and suffixed 万. The monthly
        // payment and service price are shown as given, with 元.
        tv_money_1.text = CommonUtils.formatTenThousand3(bean.advancePayment) + "万"
        tv_money_2.text = bean.monthlyPayment + "元"
        tv_money_3.text = bean.periods
        tv_car_price.text = bean.servicePrice + "元"
        tv_men_address.text = bean.storeName + "\n" + bean.allotCarDealerAddress
        tv_city.setOnClickListener(this)
        tv_apply.setOnClickListener(this)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        loadLicenceplates()
    }

    // The registration cities of the store's province and city.
    private fun loadLicenceplates() {
        val map = ArrayMap<String, String>()
        map["provenceCode"] = loanAuditBean.provenceCode
        map["cityCode"] = loanAuditBean.cityCode
        presenter.setLicenceplate(map)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Until the city list arrives the picker is null and the tap does nothing. A picker
            // that is already showing is not shown again.
            R.id.tv_city -> optionsPickerView?.let { if (!it.isShowing) it.show() }
            R.id.tv_apply -> {
                if (carRegisteredCityCode.isEmpty()) {
                    ToastUtils.showShort("请选择上牌城市")
                } else {
                    presenter.setOrderCheck()
                }
            }
            else -> super.onClick(v)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showLicenceplates(data: List<LicenceplateBean>) {
        showContent()
        // Cleared and refilled, so a reload replaces the old cities. The picker is rebuilt over
        // the same list each time.
        mData.clear()
        mData.addAll(data)
        // A single city is chosen for the user; otherwise the user picks one.
        if (mData.size == 1) {
            tv_city.text = mData[0].pickerViewText
            carRegisteredCityCode = mData[0].cityCode
        }
        // options1 indexes mData, the same list the picker was given, so the stored code belongs
        // to the chosen row.
        val listener = OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
            tv_city.text = mData[options1].pickerViewText
            carRegisteredCityCode = mData[options1].cityCode
        }
        optionsPickerView = OptionsPickerView(OptionsPickerView.Builder(context, listener).setTitleText("上牌城市"))
        optionsPickerView!!.setPicker(mData)
    }

    override fun onNoLicenceplate() {
        showNoNetwork()
    }

    override fun onLicenceplateError() {
        showLoadFailed()
    }

    override fun showOrderCheck(hasOrder: Boolean, data: String) {
        if (hasOrder) {
            // An order is already under review (data: its number, a loan order): the user is told so
            // instead of applying again.
            ActivityLauncher.openExamineResult(context, 1, data, "USER")
        } else if (UserInfoManager.getInstance().userReally) {
            // A user marked userReally goes straight to the qualification form for this offer and
            // the chosen city.
            ActivityLauncher.openQualifications(context, 0, loanAuditBean, 1, null, carRegisteredCityCode)
        } else {
            // Other users pass the real-name screen first, carrying the offer and the chosen city
            // with them.
            ActivityLauncher.openRealName(context, 1, loanAuditBean, carRegisteredCityCode)
        }
    }

    /**
     * Reloads only the cities, because the offer from the intent is already on screen.
     */
    override fun onSituationData() {
        super.onSituationData()
        loadLicenceplates()
    }

    @Subscribe
    fun onEventMainThread(event: LoanScreensCloseEvent) {
        finish()
    }

    override fun onDestroy() {
        // Unregistered before the base class's onDestroy runs.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
