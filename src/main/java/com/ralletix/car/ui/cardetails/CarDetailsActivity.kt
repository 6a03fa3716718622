/*
 * Runs the car details screen. onCreate stores the car id, wires the buttons and starts three
 * loads (details, licence city, similar cars) through the presenter, whose answers come back to
 * the show* methods. The loaded CarsDetailBean is kept in detail, and booking and sharing wait on
 * it. The SMS code goes in two steps: a tap on tvCode starts the countdown and asks for the server
 * timestamp, and showTimeStamp then sends the code; showSmsError stops the countdown. Favourite
 * and consultation requests go out only when UserInfoManager.login(this) returns true.
 */
package com.ralletix.car.ui.cardetails

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import com.ralletix.car.R
import com.ralletix.car.bean.CardCityBean
import com.ralletix.car.bean.CarsDetailBean
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.bean.RecordsBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.selectcarnew.SelectCarNewActivity
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.MoneyFormatter
import com.ralletix.car.util.NameValidator
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.SharePopupWindow
import com.ralletix.car.widget.SmsCountDownTimer
import kotlinx.android.synthetic.main.activity_car_details.*

/**
 * 车辆详情 of the "id" extra (kept as UserInfoManager.carsDetailId, which the models, the pictures
 * and the booking read): the car, its payment plans, the licence city, similar cars, favourite,
 * sharing, booking a viewing, and a consultation (applySubscribe) whose mobile, when not the
 * user's own, needs an SMS code (type 5).
 */
class CarDetailsActivity : MVPBaseActivity<CarDetailsContract.View, CarDetailsPresenter>(), CarDetailsContract.View {
    // Null until showCarsDetail. Before then, booking and sharing do nothing and the pictures
    // screen gets a null series.
    private var detail: CarsDetailBean? = null
    // Null until showCardCity, so an early tap on tvCardCity passes null city names.
    private var cardCity: CardCityBean? = null
    // The adapter is built once over this same list, so showChooseCar refills it in place instead
    // of replacing it.
    private val similar = ArrayList<RecordsBean>()
    // A new countdown is made on each accepted tap of tvCode; showSmsError and onDestroy stop the
    // latest one.
    private var timer: SmsCountDownTimer? = null

    override fun createPresenter() = CarDetailsPresenter()

    override fun getLayout() = R.layout.activity_car_details

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2(getString(R.string.car_details_title))
        // Set before onSituationData at the end, because the model requests read the car id from
        // UserInfoManager rather than from this screen.
        UserInfoManager.getInstance().carsDetailId = intent.getStringExtra("id")
        rvSimilar.adapter = SelectCarNewActivity.CarAdapter(similar) { ActivityLauncher.openCarDetails(this, it.id) }
        // Filled before the watcher is added, so this text does not run it, and llCode keeps its
        // layout visibility until the first edit.
        edPhone.setText(ownMobile())
        edPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The code row shows only for exactly 11 characters that differ from the user's
                // own mobile. Ten characters hide it, and when no mobile is stored every
                // 11-character entry shows it.
                llCode.visibility = if (s.length == 11 && s.toString() != ownMobile()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        tvPicNum.setOnClickListener { ActivityLauncher.openCarStyle(this, detail?.series) }
        tvCardCity.setOnClickListener {
            ActivityLauncher.openCardCity(this, cardCity?.buyCarCityName, cardCity?.licencePlateCityName)
        }
        tvFavorite.setOnClickListener {
            if (UserInfoManager.getInstance().login(this)) {
                val map = ArrayMap<String, Any>()
                map["carStylingId"] = UserInfoManager.getInstance().carsDetailId
                // Asks for the opposite of the shown state; the mark flips only when
                // onFavoriteSaved reports success.
                map["favorite"] = !tvFavorite.isSelected
                presenter.setSaveFavorite(map)
            }
        }
        tvShare.setOnClickListener { share() }
        tvBooking.setOnClickListener { detail?.let { ActivityLauncher.openCarBookings(this, it) } }
        tvCode.setOnClickListener {
            // Only the length is checked here. The countdown starts before any request, and
            // showSmsError undoes it when the presenter reports an SMS error.
            if (edPhone.text.length == 11) {
                timer = SmsCountDownTimer(tvCode)
                timer!!.start()
                presenter.setTimeStamp()
            }
        }
        tvSubscribe.setOnClickListener { subscribe() }
        onSituationData()
    }

    override fun onResume() {
        super.onResume()
        // Back from another car's details: the models, pictures and booking read this car's id again.
        UserInfoManager.getInstance().carsDetailId = intent.getStringExtra("id")
    }

    override fun onSituationData() {
        presenter.setCarsDetail()
        presenter.setCardCity()
        // Similar cars: the first page of 10 in the current city.
        val map = ArrayMap<String, String>()
        map["cityCode"] = UserInfoManager.getInstance().cityCode
        map["pageNum"] = "1"
        map["pageSize"] = "10"
        presenter.setSimilarities(map)
    }

    // Null when no user info is stored, in which case no typed number counts as the user's own.
    private fun ownMobile(): String? = UserInfoManager.getInstance().userInfo?.mobile

    override fun showCarsDetail(carsDetailBean: CarsDetailBean) {
        detail = carsDetailBean
        UserInfoManager.getInstance().carsDetailBean = carsDetailBean
        ImageLoader.loadUrlImage(this, ivCar, carsDetailBean.img)
        tvPicNum.text = getString(R.string.car_details_pic_num, carsDetailBean.picNum)
        tvName.text = carsDetailBean.brand + " " + carsDetailBean.series
        tvStyling.text = carsDetailBean.styling
        tvGuidePrice.text = getString(R.string.car_details_guide_price, MoneyFormatter.formatWan(carsDetailBean.guidePrice))
        tvPayment.text = getString(R.string.car_details_payment, carsDetailBean.advancePayment,
                carsDetailBean.monthlyPayment, carsDetailBean.periods)
        tvPlan.visibility = if (carsDetailBean.isShowFirstBalanceProject) View.VISIBLE else View.GONE
        tvPlan.text = getString(R.string.car_details_plan, carsDetailBean.firstAdvancePayment, carsDetailBean.balancePayment)
        // Null fields are dropped, so a car missing its engine value shows eight lines instead of
        // nine.
        tvParams.text = listOf(carsDetailBean.manufacturers, carsDetailBean.engine, carsDetailBean.gearBox, carsDetailBean.oliwear,
                carsDetailBean.bodyParam, carsDetailBean.driveMode, carsDetailBean.fuel, carsDetailBean.bodyStructure,
                carsDetailBean.color).filterNotNull().joinToString("\n")
        tvHighConfig.text = carsDetailBean.highConfig.orEmpty().joinToString("  ") { it.name }
        tvSellingPoints.text = carsDetailBean.sellingPoints.orEmpty().joinToString("\n") { it.title + "：" + it.text }
        val desc = carsDetailBean.buyCarDesc
        // With no buyCarDesc the text is empty; otherwise it holds only the non-null entries, one
        // per line.
        tvBuyDesc.text = if (desc == null) "" else listOf(desc.ownership, desc.tax, desc.margin, desc.serviceFee, desc.insurance,
                desc.registration, desc.reimbur, desc.appointment, desc.evaluation, desc.rentDeposit, desc.extract)
                .filterNotNull().joinToString("\n")
        showFavorite(carsDetailBean.isIsEnshrine)
    }

    override fun showCardCity(cardCityBean: CardCityBean) {
        cardCity = cardCityBean
        tvCardCity.text = getString(R.string.car_details_card_city, cardCityBean.buyCarCityName,
                cardCityBean.licencePlateCityName, cardCityBean.carLicenseInitials)
    }

    override fun showChooseCar(chooseCarBean: ChooseCarBean?) {
        // A failed request (null) empties the list and hides the title.
        similar.clear()
        similar.addAll(chooseCarBean?.records.orEmpty())
        tvSimilarTitle.visibility = if (similar.isEmpty()) View.GONE else View.VISIBLE
        rvSimilar.adapter!!.notifyDataSetChanged()
    }

    override fun onFavoriteSaved() {
        // Flips the shown mark to match the request, which asked for !isSelected at the time of
        // the tap.
        showFavorite(!tvFavorite.isSelected)
    }

    private fun showFavorite(favorite: Boolean) {
        tvFavorite.isSelected = favorite
        tvFavorite.setText(if (favorite) R.string.car_details_favorited else R.string.car_details_favorite)
    }

    private fun subscribe() {
        val name = edName.text.toString()
        val mobile = edPhone.text.toString()
        // Checks run in order, and the first failure shows its toast. Login is asked last, and
        // when it returns false nothing is sent.
        when {
            !NameValidator.isValidName(name) -> ToastUtils.showShort(getString(R.string.car_details_name_hint))
            mobile.length != 11 -> ToastUtils.showShort(getString(R.string.car_details_phone_hint))
            // A code is required only while the code row shows, that is, for a mobile other than
            // the user's own.
            llCode.visibility == View.VISIBLE && edCode.text.length != 6 -> ToastUtils.showShort(getString(R.string.car_details_code_hint))
            UserInfoManager.getInstance().login(this) -> {
                val map = ArrayMap<String, Any>()
                map["carStylingId"] = UserInfoManager.getInstance().carsDetailId
                map["cityCode"] = UserInfoManager.getInstance().cityCode
                map["userName"] = name
                map["mobile"] = mobile
                if (llCode.visibility == View.VISIBLE) map["code"] = edCode.text.toString()
                presenter.setApplySubscribe(map)
            }
        }
    }

    override fun onApplySuccess() {
        ToastUtils.showShort(getString(R.string.car_details_subscribe_ok))
    }

    override fun showTimeStamp(lastLoadTime: Long) {
        val headers = ArrayMap<String, String>()
        headers["timestamp"] = lastLoadTime.toString()
        val body = ArrayMap<String, Any>()
        // The mobile is read from edPhone now, not at the tap, so an edit made in between changes
        // where the code goes.
        body["mobile"] = edPhone.text.toString()
        // Type 5 is the code type for a mobile that is not the user's own, the same codeType the
        // booking request uses.
        body["type"] = 5
        presenter.setSmsSendCode(headers, body)
    }

    override fun showSmsError() {
        timer?.onFinish()
        timer?.cancel()
    }

    private fun share() {
        // Nothing to share until the details have loaded.
        val car = detail ?: return
        // The share text is the first selling point's text, or the styling when there is none.
        SharePopupWindow(this, 0,
                "https://m.shop.example/h5/sharepre/" + UserInfoManager.getInstance().carsDetailId + "/" + UserInfoManager.getInstance().cityCode,
                car.img, car.series + " " + car.styling, car.sellingPoints.orEmpty().firstOrNull()?.text ?: car.styling)
                .showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

    override fun onDestroy() {
        // Stops a running countdown along with the screen.
        timer?.cancel()
        super.onDestroy()
    }
}
