/*
 * Holds the user's cars in one list that CarAdapter reads directly. The presenter's answer
 * replaces that list through getUserCarList, and a no-data answer clears it. Deleting a car takes
 * it out of the list at once. The add screen is started with request code 0, and only its result 1
 * reloads the list from the server. Each row binds three taps on the same car: the row itself, 查违章
 * through query, and 删除 through delete.
 */
package com.ralletix.car.ui.violationinquiry.cararchives

import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.UserCar
import com.ralletix.car.bean.ViolationListBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.activity_car_archives.*

/**
 * 我的车辆: the cars the user has added. A tap hands the car back to the violation screen (result
 * code 1, "bean"); 查违章 queries that car's violations, 删除 removes it, 添加车辆 (title bar) opens
 * the add screen and reloads the list when it saved a car.
 */
class CarArchivesActivity : MVPBaseActivity<CarArchivesContract.View, CarArchivesPresenter>(),
        CarArchivesContract.View {
    // The backing list of CarAdapter; after each change the adapter is told with
    // notifyDataSetChanged and the empty hint is updated.
    private val cars = ArrayList<UserCar>()

    override fun createPresenter() = CarArchivesPresenter()

    override fun getLayout() = R.layout.activity_car_archives

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2(getString(R.string.car_archives_title))
        setRightBarText(getString(R.string.car_archives_add))
        rv_car.adapter = CarAdapter()
        onSituationData()
    }

    override fun onSituationData() {
        presenter.setUserCarList()
    }

    // Replaces the whole list rather than appending; an empty list shows tv_empty.
    override fun getUserCarList(data: ArrayList<UserCar>) {
        cars.clear()
        cars.addAll(data)
        rv_car.adapter!!.notifyDataSetChanged()
        tv_empty.visibility = if (cars.isEmpty()) View.VISIBLE else View.GONE
    }

    // A no-data answer is treated as an empty list, so rows from an earlier load disappear and the
    // empty hint shows.
    override fun showNoData() {
        super.showNoData()
        getUserCarList(ArrayList())
    }

    // Any non-null list, even an empty one, opens the result screen; only null shows the failure
    // toast.
    override fun getViolation(data: ArrayList<ViolationListBean>?) {
        if (data != null) {
            ActivityLauncher.openQueryResult(this, data)
        } else {
            ToastUtils.showShort("查询失败")
        }
    }

    // The car's province is sent as plateProvince, and userCarId ties the query to the stored car.
    private fun query(car: UserCar) {
        val params = ArrayMap<String, Any>()
        params["userCarId"] = car.id
        params["carSeriesId"] = car.carSeriesId
        params["vin"] = car.vin
        params["engineNo"] = car.engineNo
        params["plateProvince"] = car.province
        params["plateNumber"] = car.plateNumber
        params["type"] = car.type
        presenter.setViolation(params)
    }

    // The row is removed at once, before the server answers; the list is fetched again only
    // through setUserCarList.
    private fun delete(car: UserCar) {
        presenter.setCarDelete(car.id)
        cars.remove(car)
        rv_car.adapter!!.notifyDataSetChanged()
        tv_empty.visibility = if (cars.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Request code 0 is the one onActivityResult checks below.
            R.id.ll_base_right_titlebar_container -> ActivityLauncher.openIllegalQueryForResult(this, 0)
            else -> super.onClick(v)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The add screen answers 1 once the car is saved.
        if (requestCode == 0 && resultCode == 1) {
            presenter.setUserCarList()
        }
    }

    /**
     * One car a row (item_car_archives).
     */
    private inner class CarAdapter : RecyclerView.Adapter<CarAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tv_car_name)
            val plate: TextView = view.findViewById(R.id.tv_car_plate)
            val query: TextView = view.findViewById(R.id.tv_query)
            val delete: TextView = view.findViewById(R.id.tv_delete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_car_archives, parent, false))

        override fun getItemCount() = cars.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val car = cars[position]
            holder.name.text = car.name
            // A null province shows as nothing, so only the plate number is displayed.
            holder.plate.text = (car.province ?: "") + car.plateNumber
            holder.itemView.setOnClickListener {
                // The whole car goes back under "bean", and the screen closes.
                setResult(1, Intent().putExtra("bean", car))
                finish()
            }
            holder.query.setOnClickListener { query(car) }
            holder.delete.setOnClickListener { delete(car) }
        }
    }
}
