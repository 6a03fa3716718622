/*
 * Shows a car-loan purchase plan and collects delivery details before opening the qualification
 * screens. onCreate renders a LoanAuditBean passed in the intent. Without one, it asks the
 * presenter to load the plan, which comes back through getBuyCarInfo, and a null plan opens a
 * dialog that closes the screen. The user either picks a store through a result-returning screen
 * (mRB1) or picks a province/city/county address (mRB2). Both set provenceCode and cityCode and
 * call setMenList(true), which asks the presenter for registration cities that arrive in
 * getLicenceplate. tv_apply checks the active mode, calls setOrderCheck, and getOrderCheck picks
 * the next screen.
 */
package com.ralletix.car.ui.qrcode.resultmessage

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.bean.CityZDYBean
import com.bigkoo.pickerview.bean.LicenceplateBean
import com.ralletix.car.R
import com.ralletix.car.bean.CityCodeBean
import com.ralletix.car.bean.LoanScreensCloseEvent
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.AssetUtils
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.activity_message_result.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ResultMessageActivity : MVPBaseActivity<ResultMessageContract.View, ResultMessagePresenter>(),
    ResultMessageContract.View {

    /**
     * Rebuilt on every getLicenceplate call and null before the first one; tv_city, which opens
     * it, stays hidden until that call makes it visible.
     */
    private var optionsPickerView: OptionsPickerView<LicenceplateBean>? = null
    private var cityPickerView: OptionsPickerView<CityZDYBean>? = null
    /**
     * The three lists run in parallel: cityData2[i] holds the cities of province i, and
     * cityData3[i][j] holds the counties of city j in province i.
     */
    private lateinit var cityData1: ArrayList<CityZDYBean>
    private lateinit var cityData2: ArrayList<List<CityZDYBean>>
    private lateinit var cityData3: ArrayList<List<List<CityZDYBean>>>
    private lateinit var mData: ArrayList<LicenceplateBean>
    private var loanAuditBean: LoanAuditBean? = null
    /**
     * provenceCode and cityCode are set only by the address picker or the store result, and
     * apiLicenceplate reads them only after one of those has run.
     */
    private lateinit var provenceCode: String
    private lateinit var cityCode: String
    /**
     * Set only from the store-list result and read by getOrderCheck in store mode.
     */
    private lateinit var menId: String
    private lateinit var dialog: Dialog
    /**
     * An empty value means no registration city is chosen yet, and tv_apply refuses to continue.
     */
    private var carRegisteredCityCode: String = ""

    /**
     * True means pick-up at a store (mRB1); false means delivery to a typed address (mRB2).
     */
    private var deliverType = true

    /**
     * Comes from the store-list result, defaults to 1, and is only passed on to the qualification
     * screen.
     */
    private var deliveryType = 1


    override fun createPresenter(): ResultMessagePresenter {
        return ResultMessagePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_message_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("您的专属购车方案")
        mData = ArrayList()
        // When this extra is present, the plan is rendered at once and no presenter load is made.
        loanAuditBean = intent.getParcelableExtra("LoanAuditBean")
        if (loanAuditBean != null) {
            getBuyCarInfo(loanAuditBean)
        } else {
            val bean = UserInfoManager.getInstance()
            // The audit code from the intent is stored on the shared user info before the
            // presenter is asked for the plan.
            bean.setAuditcode(intent.getStringExtra("skipTypeId"))
            presenter.setBuyCarInfo()
        }
        initDialog()
        // The screen starts in store mode, with the registration-city row hidden until a region is
        // known.
        setCheck2(true)
        setMenList(false)
        // The check keeps a second register call from failing when the subscriber is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        initCity()
        tv_men_address.setOnClickListener(this)
        tv_apply.setOnClickListener(this)
        tv_phone_name.setOnClickListener(this)
        tv_city.setOnClickListener(this)
        // Switching modes only swaps the visible rows; codes and any chosen registration city are
        // kept.
        mRG.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.mRB1 -> {
                    setCheck2(true)
                    deliverType = true
                }
                R.id.mRB2 -> {
                    deliverType = false
                    setCheck2(false)
                }
            }
        }

    }


    private fun initDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        val view = layoutInflater.inflate(
            R.layout.dialog_location,
            this.window.decorView.findViewById(android.R.id.content) as ViewGroup,
            false
        )
        dialog.setContentView(view)
        val mTv1 = view.findViewById<TextView>(R.id.tv_title)
        val mTv2 = view.findViewById<TextView>(R.id.tv_content)
        val mTv3 = view.findViewById<TextView>(R.id.tv_know)
        mTv1.text = "提示"
        val paint = mTv1.paint
        paint.isFakeBoldText = true
        mTv2.text = "您的审核单已过期，如需购车审核\n请重新预约咨询！"
        mTv3.text = "确定"
        // Closing the dialog by any route also finishes the activity, so an expired audit cannot
        // be used.
        dialog.setOnDismissListener { dialog ->
            dialog.dismiss()
            finish()
        }
        mTv3.setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    /**
     * True shows the store row; false shows the region picker and the detail-address field
     * instead.
     */
    private fun setCheck2(b: Boolean) {
        if (b) {
            tv_8.visibility = View.VISIBLE
            tv_men_address.visibility = View.VISIBLE
            tv_5.visibility = View.GONE
            tv_phone_name.visibility = View.GONE
            et_xuqiu.visibility = View.GONE
        } else {
            tv_8.visibility = View.GONE
            tv_men_address.visibility = View.GONE
            tv_5.visibility = View.VISIBLE
            tv_phone_name.visibility = View.VISIBLE
            et_xuqiu.visibility = View.VISIBLE
        }
    }


    /**
     * True only starts the request; the registration-city rows become visible when getLicenceplate
     * receives the result.
     */
    private fun setMenList(b: Boolean) {
        if (b) {
            apiLicenceplate()
        } else {
            tv_7.visibility = View.GONE
            tv_city.visibility = View.GONE
            tv_line_9.visibility = View.GONE
        }
    }



    /**
     * The picker data is built from the bundled citycode.json, parsed into CityCodeBean provinces
     * with nested cities and counties.
     */
    private fun initCity() {
        val provinceModels = AssetUtils.readAsset(
            context,
            "citycode.json"
        )
        val list = JSON.parseArray(provinceModels, CityCodeBean::class.java)
        val context1 = this.context
        // The picked indices address the parallel lists. For example, choosing (0, 2, 1) shows
        // cityData1[0], cityData2[0][2] and cityData3[0][2][1], separated by spaces, then stores
        // the province and city codes and reloads registration cities.
        val sListener = OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            (findViewById<View>(R.id.tv_phone_name) as TextView).text =
                cityData1[options1].name + " " + cityData2[options1][option2].name + " " + cityData3[options1][option2][options3].name
            provenceCode = cityData1[options1].code
            cityCode = cityData2[options1][option2].code
            setMenList(true)

        }
        // The builder carries the title and listener, and the picker itself is built from that
        // builder.
        val builder: OptionsPickerView.Builder = OptionsPickerView.Builder(context1, sListener)
        builder.setTitleText("提车地址").build<CityZDYBean>()
        cityPickerView = OptionsPickerView<CityZDYBean>(builder as OptionsPickerView.Builder?)
        cityData1 = ArrayList()
        cityData2 = ArrayList()
        cityData3 = ArrayList()

        // A province with two cities of 3 and 4 counties adds one cityData1 entry, a cityData2
        // entry of size 2 and a cityData3 entry with inner sizes 3 and 4.
        for (i in list.indices) {
            cityData1.add(
                CityZDYBean(
                    list[i].name,
                    list[i].proCode
                )
            )
            val temp1 = ArrayList<CityZDYBean>()
            val temp2 = ArrayList<List<CityZDYBean>>()
            for (j in list[i].cities.indices) {
                //====第三级行政区域
                val temp3: MutableList<CityZDYBean> =
                    java.util.ArrayList()
                for (k in list[i].cities[j].counties.indices) {
                    val countyName: String = list[i].cities[j].counties[k].name
                    val countyCode: String = list[i].cities[j].counties[k].countyCode
                    val cityZDYBean = CityZDYBean(countyName, countyCode)
                    temp3.add(cityZDYBean)
                }
                val cityZDYBean = CityZDYBean(
                    list[i].cities[j].name,
                    list[i].cities[j].cityCode
                )
                temp1.add(cityZDYBean)
                temp2.add(temp3)

            }

            cityData2.add(temp1)
            cityData3.add(temp2)
        }
        cityPickerView!!.setPicker(cityData1, cityData2, cityData3)

    }


    /**
     * Ids not handled here go to the base class.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_men_address -> ActivityLauncher.openMenListForResult(this)
            R.id.tv_city -> {
                if (!optionsPickerView!!.isShowing)
                    optionsPickerView!!.show()
            }
            R.id.tv_phone_name -> {
                if (!cityPickerView!!.isShowing)
                    cityPickerView!!.show()
            }
            // Each mode checks its own fields in order and shows a toast for the first missing
            // one. For example, in store mode with a store chosen but carRegisteredCityCode empty,
            // the third branch asks for the registration city.
            R.id.tv_apply -> {
                if (deliverType) {
                    // The registration city needs both visible text and a code, because
                    // getLicenceplate can leave a code empty while the picker is still open.
                    if (!tv_men_address.text.toString().isNullOrEmpty() && !tv_city.text.toString()
                            .isNullOrEmpty() && carRegisteredCityCode.isNotEmpty()
                    ) {
                        presenter.setOrderCheck()

                    } else if (tv_men_address.text.toString().isNullOrEmpty()) {
                        ToastUtils.showShort("请选择提车门店")
                    } else if (tv_city.text.toString()
                            .isNullOrEmpty() || carRegisteredCityCode.isEmpty()
                    ) {
                        ToastUtils.showShort("请选择上牌城市")
                    }
                } else {
                    // Address mode needs the region, the typed detail address and a registration
                    // city before the order check runs.
                    if (!tv_phone_name.text.toString()
                            .isNullOrEmpty() && !et_xuqiu.text.toString().isNullOrEmpty()
                        && !tv_city.text.toString()
                            .isNullOrEmpty() && carRegisteredCityCode.isNotEmpty()
                    ) {
                        presenter.setOrderCheck()

                    } else if (tv_phone_name.text.toString().isNullOrEmpty()) {
                        ToastUtils.showShort("请选择地区")
                    } else if (et_xuqiu.text.toString().isNullOrEmpty()) {
                        ToastUtils.showShort("请填写详细地址")
                    } else if (tv_city.text.toString()
                            .isNullOrEmpty() || carRegisteredCityCode.isEmpty()
                    ) {
                        ToastUtils.showShort("请选择上牌城市")
                    }
                }

            }
            else -> super.onClick(v)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getBuyCarInfo(bean: LoanAuditBean?) {
        loanAuditBean = bean
        if (bean != null) {
            // Fills the plan card: image, series, styling, guide price, advance payment, monthly
            // payment, periods and service price.
            ImageLoader.loadRoundedUrlWithError(context, bean.image, ic_img)
            tv_car_name.text = bean.carSeriesName
            tv_datails.text = bean.carStylingName
            tv_price.text = getString(R.string.select_car_1, bean.guidePrice)
            // The advance payment is formatted in units of ten thousand and suffixed with 万.
            tv_money_1.text = CommonUtils.formatTenThousand3(bean.advancePayment) + "万"
            tv_money_2.text = bean.monthlyPayment + "元"
            tv_money_3.text = bean.periods
            tv_car_price.text = bean.servicePrice + "元"
        } else dialog.show()

    }

    override fun onBackPressed() {
        // While the dialog is showing, back finishes directly instead of only dismissing it.
        if (dialog.isShowing) finish()
        else super.onBackPressed()
    }

    /**
     * Sends the current province and city codes as request parameters for the registration-city
     * lookup.
     */
    private fun apiLicenceplate() {
        val map = ArrayMap<String, String>()
        map.put("provenceCode", provenceCode)
        map.put("cityCode", cityCode)
        presenter.setLicenceplate(map)
    }


    @SuppressLint("SetTextI18n")
    override fun getLicenceplate(data: List<LicenceplateBean>) {
        tv_7.visibility = View.VISIBLE
        tv_city.visibility = View.VISIBLE
        tv_line_9.visibility = View.VISIBLE
        // mData is cleared and refilled in place, so the picker listener always indexes the latest
        // list.
        mData.clear()
        mData.addAll(data)
        // A single result is selected automatically. With two or more, the text and code are
        // cleared, so tv_apply blocks until the user picks one.
        if (mData.size == 1) {
            tv_city.text = mData[0].cityName + "(" + mData[0].carLicenseInitials + ")"
            carRegisteredCityCode = mData[0].cityCode
        } else {
            tv_city.text = null
            carRegisteredCityCode = ""
        }

        val listener = OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            tv_city.text = mData[options1].cityName + "(" + mData[options1].carLicenseInitials + ")"
            carRegisteredCityCode = mData[options1].cityCode
        }
        val builder = OptionsPickerView.Builder(context, listener).setTitleText("上牌城市")
        builder.build<LicenceplateBean>()
        // A new picker replaces the previous one, so its listener indexes the current mData.
        optionsPickerView = OptionsPickerView<LicenceplateBean>(builder)
        optionsPickerView!!.setPicker(mData)
    }

    /**
     * A true flag opens the examine-result screen with 1 instead of continuing.
     */
    override fun getOrderCheck(isNotData: Boolean) {
        if (isNotData) {
            ActivityLauncher.openExamineResult(context, 1)
        } else {
            val bean = UserInfoManager.getInstance()
            // Users who are not yet verified are sent to real-name verification first.
            if (bean.getUserReally()) {
                if (deliverType) {
                    // In store mode, the chosen store id is written onto the plan before it is
                    // passed on, along with mode 1 and deliveryType.
                    loanAuditBean!!.setAllotCarDealerId(menId)
                    ActivityLauncher.openQualificationsWithDeliverer(
                        context,
                        0,
                        loanAuditBean,
                        1,
                        deliveryType,
                        menId,
                        carRegisteredCityCode
                    )
                } else {
                    // In address mode, mode 2 is passed with the region and the detail address
                    // joined by a space.
                    ActivityLauncher.openQualifications(
                        context,
                        0,
                        loanAuditBean,
                        2,
                        tv_phone_name.text.toString() + " " + et_xuqiu.text.toString(),
                        carRegisteredCityCode
                    )
                }
            } else {
                ActivityLauncher.openRealName(context, 2, null, "")
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // Only request code 1 with result code 1, from the store list, is handled; the name, codes
        // and id extras are asserted non-null.
        if (requestCode == 1 && resultCode == 1) {
            tv_men_address.text = data.getStringExtra("name")
            provenceCode = data.getStringExtra("provenceCode")!!
            cityCode = data.getStringExtra("cityCode")!!
            menId = data.getStringExtra("id")!!
            deliveryType = data.getIntExtra("deliveryType", 1)
            // A new store region reloads the registration cities, which resets any earlier choice.
            setMenList(true)
        }
    }

    /**
     * On a reload, a plan already held is shown again; otherwise it is fetched.
     */
    override fun onSituationData() {
        super.onSituationData()
        if (loanAuditBean != null) {
            getBuyCarInfo(loanAuditBean)
        } else {
            presenter.setBuyCarInfo()
        }
    }

    @Subscribe
    fun onEventMainThread(event: LoanScreensCloseEvent) {
        finish()
    }

    override fun onDestroy() {
        // Unregistering here matches the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
