/*
 * Drives one paged list chosen by an intent extra. load sets the page number, copies it into
 * UserInfoManager.nearbyListPageNum, where the model reads it, and asks the presenter for records.
 * The answer comes back through showMySubscribes or showFavorites, and both land in showPage.
 * showPage merges the page into records and, when nothing is listed, asks for suggestions, which
 * return through showSuggest or showRecords into the grid. Each adapter holds the same list object
 * the activity fills, so notifyDataSetChanged is all a refresh needs.
 */
package com.ralletix.car.ui.mybookings

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import kotlinx.android.synthetic.main.activity_mybookings.*

/**
 * 我的预约 / 我的收藏: type 0 lists the user's bookings, 1 the favourite cars, 20 to a page (pull
 * down to reload, pull up for the next page). An empty list shows suggested cars instead.
 */
class MybookingsActivity : MVPBaseActivity<MybookingsContract.View, MybookingsPresenter>(), MybookingsContract.View {

    // Read from the "type" extra in onCreate; 0 picks bookings, and any other value picks
    // favourites.
    private var type = 0
    // Kept here as well as in UserInfoManager, because showPage checks this copy to decide whether
    // to replace the list or append to it.
    private var page = 1
    private val records = ArrayList<MySubscribeBean>()
    private val suggested = ArrayList<RecordsBean>()

    override fun createPresenter() = MybookingsPresenter()

    override fun getLayout() = R.layout.activity_mybookings

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        mTitleBarLine.visibility = View.VISIBLE
        type = intent.getIntExtra("type", 0)
        setTitleText2(if (type == 0) "我的预约" else "我的收藏")
        rvBookings.layoutManager = LinearLayoutManager(this)
        rvBookings.adapter = BookingsAdapter(records)
        rvBookingsSuggest.layoutManager = GridLayoutManager(this, 2)
        rvBookingsSuggest.adapter = SuggestAdapter(suggested)
        ptrBookings.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) = load(true)

            override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) = load(false)
        })
        load(true)
    }

    override fun onSituationData() = load(true)

    private fun load(isPullDown: Boolean) {
        // For example, with page 3 loaded, a pull up asks for page 4 and a pull down asks for page
        // 1.
        page = if (isPullDown) 1 else page + 1
        // Written before the request because MybookingsModelImpl builds the path from this value
        // at call time.
        UserInfoManager.getInstance().nearbyListPageNum = page
        presenter.fetchRecords(type, isPullDown)
    }

    override fun showMySubscribes(records: List<MySubscribeBean>) = showPage(records)

    override fun showFavorites(favorites: List<MySubscribeBean>) = showPage(favorites)

    /**
     * Page 1 replaces the list, later pages add to it; a page short of 20 is the last. An empty
     * first page shows the suggestions: for bookings those of the user's latest consultation, for
     * favourites the cars of the city.
     */
    private fun showPage(list: List<MySubscribeBean>) {
        // Both refresh animations are ended, whichever pull started the load.
        hideLoading()
        ptrBookings.completePullDownRefresh()
        ptrBookings.completePullUpRefresh()
        // Page 1 means a pull down or the first load, so those answers replace the list.
        if (page == 1) records.clear()
        records.addAll(list)
        rvBookings.adapter!!.notifyDataSetChanged()
        // For example, 20 items keep pull up on and 7 items turn it off; a full last page leaves
        // it on, and the next pull up then returns an empty list that turns it off.
        ptrBookings.setPullUpRefreshEnabled(list.size >= 20)
        // Checks the merged list, so an empty later page after earlier items still shows the list.
        val empty = records.isEmpty()
        ptrBookings.visibility = if (empty) View.GONE else View.VISIBLE
        llBookingsEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        if (!empty) return
        if (type == 0) {
            UserInfoManager.getInstance().suggestType = "1"
            val map = ArrayMap<String, String>()
            map["cityCode"] = UserInfoManager.getInstance().cityCode
            presenter.setSuggest(map)
        } else {
            presenter.setBlank()
        }
    }

    // A null records list shows as an empty grid.
    override fun showSuggest(suggest: SuggestTypeBean) = showRecords(suggest.records.orEmpty())

    override fun showRecords(records: List<RecordsBean>) {
        // Each answer replaces the suggestions, so repeated empty pages do not stack them.
        suggested.clear()
        suggested.addAll(records)
        rvBookingsSuggest.adapter!!.notifyDataSetChanged()
    }

    override fun showLogin() {
        ActivityLauncher.openFrontBase(this)
    }

    // One plain holder serves both adapters; the item views are looked up again in each
    // onBindViewHolder.
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** A booked or favourite car: picture, series and style; a tap opens the car. */
    class BookingsAdapter(private val items: List<MySubscribeBean>) : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_mybookings, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            ImageLoader.loadUrlImage(view.context, view.findViewById<ImageView>(R.id.ivBookingsPicture), item.picture)
            view.findViewById<TextView>(R.id.tvBookingsSeries).text = item.series
            view.findViewById<TextView>(R.id.tvBookingsStyling).text = item.styling
            // The booked row opens its carStylingId, while the suggestion adapter opens the
            // record's id.
            view.setOnClickListener { ActivityLauncher.openCarDetails(view.context, item.carStylingId) }
        }
    }

    /** A suggested car in the two-column grid (item_home); a tap opens the car. */
    class SuggestAdapter(private val items: List<RecordsBean>) : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            ImageLoader.loadUrlImage(view.context, view.findViewById<ImageView>(R.id.icon), item.picture)
            view.findViewById<TextView>(R.id.fragment_home_rv_car_name).text = item.series
            view.findViewById<TextView>(R.id.fragment_home_rv_textview_car_type).text = item.styling
            view.setOnClickListener { ActivityLauncher.openCarDetails(view.context, item.id) }
        }
    }
}
