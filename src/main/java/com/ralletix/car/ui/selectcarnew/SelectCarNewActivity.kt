/*
 * Lists cars for the current city, the chosen series and the chosen conditions. onSituationData
 * reads all three from UserInfoManager each time it builds the search map. Matching cars arrive
 * through showChooseCar and similar cars through showSimilarity; both replace the whole list
 * through showCars. The brand and filter screens come back through onActivityResult, which reruns
 * the search. The head advert is requested once, in onCreate.
 */
package com.ralletix.car.ui.selectcarnew

import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.AdvertisingBean
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.bean.RecordsBean
import com.ralletix.car.bean.SimilarityBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.conditionscreening.ConditionScreeningContract
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.MoneyFormatter
import kotlinx.android.synthetic.main.activity_select_car_new.*

/**
 * 新车列表: the cars of the current city for the chosen series (UserInfoManager.selectCarId) and
 * conditions (UserInfoManager.prerequisiteBeanResult), under the head advert.
 */
class SelectCarNewActivity : MVPBaseActivity<SelectCarNewContract.View, SelectCarNewPresenter>(), SelectCarNewContract.View {
    private val cars = ArrayList<RecordsBean>()

    override fun createPresenter() = SelectCarNewPresenter()

    override fun getLayout() = R.layout.activity_select_car_new

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2(getString(R.string.select_car_new_title))
        // The adapter holds the same cars list that showCars refills, so notifyDataSetChanged is
        // enough after each search.
        rvSelectCar.adapter = CarAdapter(cars) { ActivityLauncher.openCarDetails(this, it.id) }
        // The brand id "-1" opens the brand screen with no brand preselected. A picked series
        // returns with request code 0 and result code 2.
        tvBrand.setOnClickListener { ActivityLauncher.openSelectCarBrandForResult(this, 0, "-1") }
        tvScreen.setOnClickListener {
            // Hands over the current conditions, which may still be null.
            ActivityLauncher.openConditionScreeningForResult(this, 0, UserInfoManager.getInstance().prerequisiteBeanResult)
        }
        // Requested only here; later calls to onSituationData reload the list but not the advert.
        presenter.setChooseCarHeadAdvertising()
        onSituationData()
    }

    override fun onSituationData() {
        val info = UserInfoManager.getInstance()
        tvBrand.text = info.selectCarName
        val map = ArrayMap<String, Any>()
        map["cityCode"] = info.cityCode
        // Only the first page of 20 is asked for, and both values are sent as strings.
        map["pageNum"] = "1"
        map["pageSize"] = "20"
        // With no series chosen, seriesId is left out instead of being sent empty.
        if (!info.selectCarId.isNullOrEmpty()) map["seriesId"] = info.selectCarId
        ConditionScreeningContract.putConditions(map, info.prerequisiteBeanResult)
        presenter.setSearch(map)
    }

    override fun showChooseCar(chooseCarBean: ChooseCarBean) {
        tvSimilarity.visibility = View.GONE
        // Hides the similar-cars notice that an earlier showSimilarity may have shown.
        showCars(chooseCarBean.records)
    }

    override fun showSimilarity(similarityBean: SimilarityBean) {
        tvSimilarity.visibility = View.VISIBLE
        showCars(similarityBean.similarity)
    }

    private fun showCars(records: List<RecordsBean>?) {
        // Every answer replaces the rows; nothing is appended.
        cars.clear()
        if (records != null) cars.addAll(records)
        rvSelectCar.adapter!!.notifyDataSetChanged()
        // An empty similarity list also shows the empty view.
        tvEmpty.visibility = if (cars.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showAdvertising(advertisingBean: AdvertisingBean) {
        ivHeadAdvertising.visibility = View.VISIBLE
        // Each advert sets a new click listener that captures it, so the latest advert decides
        // where a tap goes.
        ImageLoader.loadUrlImage(this, ivHeadAdvertising, advertisingBean.img)
        // As the home advert: type "2" opens the car, else a link opens the web page.
        ivHeadAdvertising.setOnClickListener {
            if ("2" == advertisingBean.type && !advertisingBean.carStylingId.isNullOrEmpty()) {
                ActivityLauncher.openCarDetails(this, advertisingBean.carStylingId)
            } else if (!advertisingBean.href.isNullOrEmpty()) {
                ActivityLauncher.openWebPage(this, advertisingBean.href, 1, null, advertisingBean.shareable,
                        advertisingBean.shareLogo, advertisingBean.shareTitle, advertisingBean.shareIntro)
            }
        }
    }

    override fun showLogin() {
        ActivityLauncher.openFrontBase(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0/2: a series from the brand picker; 1/1: conditions the filter screen has stored.
        if (requestCode == 0 && resultCode == 2 && data != null) {
            // A missing "id" stores null, so onSituationData then leaves seriesId out.
            UserInfoManager.getInstance().selectCarId = data.getStringExtra("id")
            UserInfoManager.getInstance().selectCarName = data.getStringExtra("name")
            onSituationData()
        } else if (requestCode == 1 && resultCode == 1) {
            // Only the code comes back; onSituationData reads the conditions from UserInfoManager.
            onSituationData()
        }
    }

    /**
     * One row a car (item_select_car); a tap hands the car to onClick.
     */
    class CarAdapter(private val cars: List<RecordsBean>, private val onClick: (RecordsBean) -> Unit) : RecyclerView.Adapter<CarAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_car, parent, false))

        override fun getItemCount() = cars.size

        /**
         * Prices go through MoneyFormatter.formatWan; the name joins brand and series with a
         * space.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val car = cars[position]
            val view = holder.itemView
            ImageLoader.loadUrlImage(view.context, view.findViewById<ImageView>(R.id.ivCar), car.picture)
            view.findViewById<TextView>(R.id.tvCarName).text = car.brand + " " + car.series
            view.findViewById<TextView>(R.id.tvCarStyling).text = car.styling
            view.findViewById<TextView>(R.id.tvCarPrice).text = view.context.getString(R.string.select_car_price, MoneyFormatter.formatWan(car.price))
            // The monthly payment is passed to the string unformatted, unlike the advance payment.
            view.findViewById<TextView>(R.id.tvCarPayment).text = view.context.getString(R.string.select_car_payment,
                    MoneyFormatter.formatWan(car.advancePayment), car.monthlyPayment)
            view.setOnClickListener { onClick(car) }
        }
    }
}
