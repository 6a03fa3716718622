/*
 * Shows one of two car lists in rvConsult, consulted cars or favourites, chosen by a radio group,
 * and shows recommended cars in rvRecommend. load moves the shared page number in UserInfoManager
 * and asks the presenter. Answers reach showSubscribes or showFavorites, which turn beans into
 * CarRow and replace or append according to that page number. An empty result switches to the
 * empty hint and asks for blank-page cars, which return through showRecords or showSuggest.
 * Errors, token expiry and the end of loading also reach this class through its view methods.
 */
package com.ralletix.car.ui.mycentre

import android.content.Context
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.evvator.xpulltorefresh.PullToRefreshLayout
import com.ralletix.car.R
import com.ralletix.car.bean.MySubscribeBean
import com.ralletix.car.bean.RecordsBean
import com.ralletix.car.bean.SuggestTypeBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.ListDataSave
import kotlinx.android.synthetic.main.activity_my_consult_cars.*

/**
 * 我的咨询：咨询过的车与收藏的车两个列表；列表为空时展示推荐车型。
 */
class MyConsultCarsActivity : MVPBaseActivity<MyConsultCarsContract.View, MyConsultCarsPresenter>(), MyConsultCarsContract.View {

    // These are the adapters' own backing lists; they are changed in place, and every change needs
    // notifyDataSetChanged.
    private val cars = ArrayList<CarRow>()
    private val recommends = ArrayList<CarRow>()

    override fun createPresenter(): MyConsultCarsPresenter {
        return MyConsultCarsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_consult_cars
    }

    // The tab that last started a load; it is NO_ID until the first check in onCreate, so that
    // first check always loads.
    private var checkedTab = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.my_centre_consult))
        rvConsult.layoutManager = LinearLayoutManager(this)
        rvConsult.adapter = CarAdapter(this, cars)
        rvRecommend.layoutManager = LinearLayoutManager(this)
        rvRecommend.adapter = CarAdapter(this, recommends)
        // The group reports one change more than once, and the button being unchecked too: a tab
        // loads once, when it becomes the checked one.
        rgConsult.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != checkedTab && group.findViewById<RadioButton>(checkedId)?.isChecked == true) {
                // For example, moving from rbConsult to rbFavorite: rbFavorite is checked and
                // differs from checkedTab, so it is stored and loads; a second report for
                // rbFavorite then matches and is skipped.
                checkedTab = checkedId
                load(true)
            }
        }
        ptrConsult.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(layout: PullToRefreshLayout?) {
                load(true)
            }

            override fun onPullUpToRefresh(layout: PullToRefreshLayout?) {
                load(false)
            }
        })
        // Called after both listeners are set, so this first check goes through the listener and
        // loads page 1 of the consulted list.
        rgConsult.check(R.id.rbConsult)
    }

    /**
     * The consulted list goes through fetchRecords, the favourites through setFavorite; pull down
     * loads the first page again, pull up the next one.
     */
    private fun load(isPullDown: Boolean) {
        // MybookingsActivity also writes this page number, so a pull up continues from the stored
        // value; a tab switch resets it to 1 through load(true).
        val page = UserInfoManager.getInstance().nearbyListPageNum
        UserInfoManager.getInstance().nearbyListPageNum = if (isPullDown) 1 else page + 1
        // Reads the checked button at call time, so a pull on the list always follows the visible
        // tab.
        if (rgConsult.checkedRadioButtonId == R.id.rbFavorite) {
            presenter.setFavorite(isPullDown)
        } else {
            presenter.fetchRecords(isPullDown)
        }
    }

    override fun showSubscribes(subscribes: List<MySubscribeBean>) {
        showCars(subscribes)
    }

    override fun showFavorites(favorites: List<MySubscribeBean>) {
        showCars(favorites)
    }

    private fun showCars(list: List<MySubscribeBean>) {
        // The page number is checked when the answer arrives: page 1 replaces the rows, and later
        // pages append.
        if (UserInfoManager.getInstance().nearbyListPageNum == 1) {
            cars.clear()
        }
        // carStylingId becomes the row id, which is the id the car-details screen opens with.
        list.mapTo(cars) { CarRow(it.carStylingId, it.series, it.styling, it.picture) }
        rvConsult.adapter!!.notifyDataSetChanged()
        ptrConsult.completePullDownRefresh()
        ptrConsult.completePullUpRefresh()
        // A full page means there may be more.
        ptrConsult.setPullUpRefreshEnabled(list.size >= PAGE_SIZE)
        // Checks all rows rather than this page, so an empty later page keeps the earlier rows on
        // screen.
        if (cars.isEmpty()) {
            showEmpty()
        } else {
            llConsultEmpty.visibility = View.GONE
            tvConsultError.visibility = View.GONE
            ptrConsult.visibility = View.VISIBLE
        }
    }

    override fun showRecords(records: List<RecordsBean>) {
        recommends.clear()
        // Recommendation records supply id where list beans supply carStylingId; both end up as
        // CarRow.id.
        records.mapTo(recommends) { CarRow(it.id, it.series, it.styling, it.picture) }
        rvRecommend.adapter!!.notifyDataSetChanged()
    }

    override fun showSuggest(suggest: SuggestTypeBean) {
        // A null records list clears the recommendations.
        showRecords(suggest.records ?: emptyList())
    }

    /**
     * Nothing listed: the empty hint shows with recommended cars under it.
     */
    override fun showEmpty() {
        ptrConsult.visibility = View.GONE
        tvConsultError.visibility = View.GONE
        llConsultEmpty.visibility = View.VISIBLE
        // Each empty result asks again, and the answer replaces the recommendations shown.
        presenter.setBlank()
    }

    // Unlike showEmpty, this requests no recommendations.
    override fun showError() {
        ptrConsult.visibility = View.GONE
        llConsultEmpty.visibility = View.GONE
        tvConsultError.visibility = View.VISIBLE
    }

    // Only the pull animations end here; visibility is left to showCars, showEmpty and showError.
    override fun hideLoading() {
        ptrConsult.completePullDownRefresh()
        ptrConsult.completePullUpRefresh()
    }

    /**
     * The stored token is dropped and the sign-in screen opens in place of this one.
     */
    override fun showTokenExpired() {
        // The saved copy and the singleton's token are both emptied before login(this) is called.
        ListDataSave.put(this, "token", "")
        UserInfoManager.getInstance().token = ""
        UserInfoManager.getInstance().login(this)
        finish()
    }

    companion object {
        /**
         * Matches the 20 the model puts into each request, so a shorter page marks the end of the
         * list.
         */
        const val PAGE_SIZE = 20
    }

    // One row type serves all three lists, so a single adapter class shows consulted, favourite
    // and recommended cars.
    class CarRow(val id: String?, val series: String?, val styling: String?, val picture: String?)

    class CarAdapter(private val context: Context, private val rows: List<CarRow>) : RecyclerView.Adapter<CarAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Inflates with the context given to the adapter rather than the parent's.
            return Holder(LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false))
        }

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            holder.name.text = row.series
            holder.styling.text = row.styling
            // Without a picture the drawable is cleared, so a recycled holder does not keep the
            // previous car's image.
            if (!row.picture.isNullOrEmpty()) {
                ImageLoader.loadPlaceholderUrl(context, holder.picture, row.picture)
            } else {
                holder.picture.setImageDrawable(null)
            }
            holder.itemView.setOnClickListener { ActivityLauncher.openCarDetails(context, row.id) }
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val picture: ImageView = itemView.findViewById(R.id.ivCar)
            val name: TextView = itemView.findViewById(R.id.tvCarName)
            val styling: TextView = itemView.findViewById(R.id.tvCarStyling)
        }
    }
}
