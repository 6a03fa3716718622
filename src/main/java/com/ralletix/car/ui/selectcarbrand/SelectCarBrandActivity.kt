/*
 * Drives two lists that share NameAdapter and one row layout. A brand tap stores the brand's id in
 * UserInfoManager.brandId and asks the presenter for series. A series tap ends the screen with a
 * result. The intent's brand id is stored before the first brand request so showCarBrand can
 * compare it with the loaded brands. onSituationData chooses the brand request by the "type"
 * extra, and showUserLoanCarBrand also records the list's version.
 */
package com.ralletix.car.ui.selectcarbrand

import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.CarSeriesBean
import com.ralletix.car.bean.CarmallCarBrandBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import kotlinx.android.synthetic.main.activity_select_car_brand.*

/**
 * 选择品牌: the brands (type 0: those with a car sold in the current city), then the series of the
 * tapped brand; a series goes back to the caller with result code 2, "id" and "name". A "brandId"
 * extra naming a listed brand opens that brand's series at once ("-1": none).
 */
class SelectCarBrandActivity : MVPBaseActivity<SelectCarBrandContract.View, SelectCarBrandPresenter>(),
        SelectCarBrandContract.View {
    private val brands = ArrayList<CarmallCarBrandBean.BrandsBean>()
    private val series = ArrayList<CarSeriesBean>()

    override fun createPresenter() = SelectCarBrandPresenter()

    override fun getLayout() = R.layout.activity_select_car_brand

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2(getString(R.string.select_car_brand_title))
        // firstLetter "A" and name "Alpha" show as "A  Alpha".
        rvBrand.adapter = NameAdapter(brands, { it.firstLetter + "  " + it.name }) {
            // setCarSeries takes no argument and reads brandId from UserInfoManager, so the id
            // must be stored first.
            UserInfoManager.getInstance().brandId = it.id
            presenter.setCarSeries()
        }
        rvSeries.adapter = NameAdapter(series, { it.name }) {
            // Result code 2 is what both SelectCarFragment (RESULT_BRAND) and SelectCarNewActivity
            // check.
            setResult(2, Intent().putExtra("id", it.id).putExtra("name", it.name))
            finish()
        }
        // Set before onSituationData, so showCarBrand compares the loaded brands with this value.
        UserInfoManager.getInstance().brandId = intent.getStringExtra("brandId") ?: "-1"
        onSituationData()
    }

    override fun onSituationData() {
        // 0, which is also the default when the extra is absent, calls setUserLoanCarBrand. Any
        // other value calls setCarBrand with an empty map.
        if (intent.getIntExtra("type", 0) == 0) {
            presenter.setUserLoanCarBrand()
        } else {
            presenter.setCarBrand(ArrayMap())
        }
    }

    override fun showCarBrand(carmallCarBrandBean: CarmallCarBrandBean) {
        brands.clear()
        brands.addAll(carmallCarBrandBean.brands.orEmpty())
        rvBrand.adapter!!.notifyDataSetChanged()
        // An id that matches no loaded brand, such as "-1", requests no series and leaves the
        // series list as it is.
        if (brands.any { it.id == UserInfoManager.getInstance().brandId }) presenter.setCarSeries()
    }

    override fun showUserLoanCarBrand(carmallCarBrandBean: CarmallCarBrandBean) {
        // The version is stored before the brands are shown.
        UserInfoManager.getInstance().carBrandVersion = carmallCarBrandBean.version
        showCarBrand(carmallCarBrandBean)
    }

    override fun showCarSeries(carSeries: ArrayList<CarSeriesBean>) {
        series.clear()
        series.addAll(carSeries)
        // The series list becomes visible once the first series arrive.
        rvSeries.visibility = View.VISIBLE
        rvSeries.adapter!!.notifyDataSetChanged()
    }

    /**
     * One text row an item (item_car_brand); a tap hands the item to onClick.
     */
    class NameAdapter<T>(private val items: List<T>, private val name: (T) -> String?, private val onClick: (T) -> Unit) :
            RecyclerView.Adapter<NameAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_car_brand, parent, false))

        override fun getItemCount() = items.size

        /**
         * The row's root view is cast to TextView, so item_car_brand's root must stay a TextView.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = name(item)
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }
}
