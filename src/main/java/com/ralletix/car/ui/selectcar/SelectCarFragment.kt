/*
 * Lists cars page by page for filters held in UserInfoManager: the picked series, the price chips
 * drawn here and the wider conditions from the screening screen. searchParams rebuilds every
 * request from that shared state plus pageNum. refreshCarList resets to page 1, while a pull-up
 * raises pageNum before making the same call. The presenter answers through showChooseCar,
 * showSimilarity, showEmpty or showError. The picker screens report back through onActivityResult,
 * which updates UserInfoManager and then redraws the filters and reloads the list.
 */
package com.ralletix.car.ui.selectcar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evvator.xpulltorefresh.PullToRefreshLayout
import com.ralletix.car.R
import com.ralletix.car.bean.AdvertisingBean
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.bean.PrerequisiteBean
import com.ralletix.car.bean.RecordsBean
import com.ralletix.car.bean.SimilarityBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPTitleBarFragment
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.search.SearchCarResultActivity
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ImageLoader
import kotlinx.android.synthetic.main.fragment_select_car.*

/**
 * 选车：按品牌、价格和筛选条件列出车辆。type 0 是主界面的选车标签，type 1 是搜索结果页（带关键字）。
 */
class SelectCarFragment : MVPTitleBarFragment<SelectCarContract.View, SelectCarPresenter>(), SelectCarContract.View {

    // Only 1 adds the search bar and sends the keyword.
    private var type = 0
    private var keyword: String? = null
    // One-based page last asked for. A pull-up raises it before the request, and showError lowers
    // it again.
    private var pageNum = 1
    // The brand of the picked series, which the brand screen preselects ("-1": none).
    private var brandId = "-1"
    // CarAdapter holds this same list, so changing it and calling notifyDataSetChanged redraws the
    // rows.
    private val cars = ArrayList<RecordsBean>()
    private lateinit var adapter: CarAdapter

    companion object {
        /**
         * Used both as the request's pageSize and in the pull-up check in showChooseCar.
         */
        const val PAGE_SIZE = 10
        /**
         * onActivityResult compares these with the request and result codes. RESULT_BRAND is 2,
         * the code SelectCarBrandActivity sets when a series is picked.
         */
        const val REQUEST_BRAND = 0
        const val REQUEST_SCREENING = 1
        const val RESULT_BRAND = 2

        /**
         * initViews reads "type" and "key" back; the key is only used when type is 1.
         */
        fun newInstance(type: Int, key: String?): SelectCarFragment {
            val fragment = SelectCarFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putString("key", key)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): SelectCarPresenter {
        return SelectCarPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_select_car
    }

    override fun initViews() {
        showTitleBar(View.GONE)
        type = arguments?.getInt("type", 0) ?: 0
        keyword = arguments?.getString("key")
        if (type == 1) {
            llSearchBar.visibility = View.VISIBLE
            tvKeyword.text = keyword
            // The safe cast makes this a no-op when the host is not SearchCarResultActivity.
            tvBack.setOnClickListener { (activity as? SearchCarResultActivity)?.setFinish() }
            // Tapping the keyword goes back to the search screen to edit it.
            tvKeyword.setOnClickListener { activity?.finish() }
        }
        // Throws if the fragment has no context, so this runs only while attached.
        adapter = CarAdapter(context!!, cars)
        rvSelectCar.layoutManager = LinearLayoutManager(context)
        rvSelectCar.adapter = adapter
        tvBrand.setOnClickListener {
            // Passes 0, the value onActivityResult matches as REQUEST_BRAND, along with the last
            // brand so it can be preselected.
            ActivityLauncher.openSelectCarBrandForResult(activity, 0, brandId)
        }
        tvScreen.setOnClickListener {
            val bean = UserInfoManager.getInstance().prerequisiteBeanResult
            // A tap does nothing until UserInfoManager holds a PrerequisiteBean.
            if (bean != null) {
                ActivityLauncher.openConditionScreeningForResult(activity, type, bean)
            }
        }
        tvError.setOnClickListener { refreshCarList() }
        // The advert is read at tap time; openAdvert ignores null.
        ivHeadAdvertising.setOnClickListener { openAdvert(UserInfoManager.getInstance().chooseCarHeadAdvertising) }
        ptrSelectCar.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(layout: PullToRefreshLayout?) {
                refreshCarList()
            }

            override fun onPullUpToRefresh(layout: PullToRefreshLayout?) {
                // The next page keeps the same filters.
                pageNum++
                presenter.setSearch(searchParams())
            }
        })
        // A cached advert shows at once, before refreshData's request answers.
        UserInfoManager.getInstance().chooseCarHeadAdvertising?.let { showAdvertising(it) }
        // Filters are drawn before the first search, whose parameters come from the same stored
        // options.
        refreshFilter()
        refreshData()
    }

    /**
     * Rebuilds the brand label and the price options from the chosen filters.
     */
    fun refreshFilter() {
        // The synthetic view properties need the fragment's view. This method is public and may be
        // called while there is none.
        if (view == null) {
            return
        }
        tvBrand.text = UserInfoManager.getInstance().selectCarName
        // Chips are rebuilt from scratch on every call, so no stale ones remain.
        llPrice.removeAllViews()
        // With no price options, the row stays empty and nothing else changes.
        val prices = UserInfoManager.getInstance().prerequisiteBeanResult?.price ?: return
        for (option in prices) {
            val chip = LayoutInflater.from(context).inflate(R.layout.item_select_car_option, llPrice, false) as TextView
            chip.text = option.name
            // A null isShow counts as not chosen.
            chip.isSelected = option.isShow == true
            chip.setOnClickListener {
                // Price is a single choice: the tapped option replaces the previous one.
                for (other in prices) {
                    // Matched by identity: with options A, B and C, tapping B leaves only B's
                    // isShow true.
                    other.isShow = other === option
                }
                // Redraws the chips to show the new choice, then searches from page 1.
                refreshFilter()
                refreshCarList()
            }
            llPrice.addView(chip)
        }
    }

    /**
     * Reloads the list from its first page.
     */
    fun refreshCarList() {
        if (view == null) {
            return
        }
        // Page 1 makes showChooseCar clear the old rows instead of appending.
        pageNum = 1
        presenter.setSearch(searchParams())
    }

    /**
     * The city changed: the head advert and the list are reloaded.
     */
    fun refreshData() {
        if (view == null) {
            return
        }
        // The advert goes by the city too, so it is reloaded along with the list.
        presenter.setChooseCarHeadAdvertising()
        refreshCarList()
    }

    /**
     * Each filter sends the ids of its chosen options, comma separated; an empty value means no
     * limit.
     */
    private fun searchParams(): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map["cityCode"] = UserInfoManager.getInstance().cityCode
        map["pageNum"] = pageNum
        map["pageSize"] = PAGE_SIZE
        map["seriesId"] = UserInfoManager.getInstance().selectCarId
        val key = keyword
        // The keyword is sent only on the search-result page and only when one was given.
        if (type == 1 && key != null) {
            map["keyword"] = key
        }
        val result = UserInfoManager.getInstance().prerequisiteBeanResult
        if (result != null) {
            map["price"] = chosen(result.price?.map { it.id to it.isShow })
            map["monthly"] = chosen(result.monthly?.map { it.id to it.isShow })
            map["advance"] = chosen(result.advance?.map { it.id to it.isShow })
            map["gearbox"] = chosen(result.gearbox?.map { it.id to it.isShow })
            map["level"] = chosen(result.level?.map { it.id to it.isShow })
            map["tags"] = chosen(result.tags?.map { it.id to it.isShow })
        }
        return map
    }

    // Joins the ids of the chosen options that have a non-empty id. For example, ("1",true),
    // ("2",false), ("3",true), (null,true) gives "1,3". A null list or no chosen option gives "".
    private fun chosen(options: List<Pair<String?, Boolean?>>?): String {
        return options?.filter { it.second == true && !it.first.isNullOrEmpty() }?.joinToString(",") { it.first!! } ?: ""
    }

    override fun showChooseCar(chooseCarBean: ChooseCarBean) {
        tvSimilarity.visibility = View.GONE
        tvError.visibility = View.GONE
        // Page 1 replaces the rows; later pages append to them.
        if (pageNum == 1) {
            cars.clear()
        }
        chooseCarBean.records?.let { cars.addAll(it) }
        adapter.notifyDataSetChanged()
        // The empty view follows the merged list. In the pull-up check below, page 2 with total 25
        // gives 20 < 25, so pull-up stays on; page 3 gives 30 ≥ 25, so it turns off.
        tvEmpty.visibility = if (cars.isEmpty()) View.VISIBLE else View.GONE
        // Pull-up stays on while pages remain.
        ptrSelectCar.setPullUpRefreshEnabled(pageNum * PAGE_SIZE < chooseCarBean.total)
    }

    override fun showSimilarity(similarityBean: SimilarityBean) {
        tvEmpty.visibility = View.GONE
        tvError.visibility = View.GONE
        tvSimilarity.visibility = View.VISIBLE
        // Similar cars replace every row and are not paged, so pull-up is disabled.
        cars.clear()
        similarityBean.similarity?.let { cars.addAll(it) }
        adapter.notifyDataSetChanged()
        ptrSelectCar.setPullUpRefreshEnabled(false)
    }

    override fun showAdvertising(advertisingBean: AdvertisingBean) {
        // Stored before the view check, so a fragment without a view can still show this advert in
        // initViews later.
        UserInfoManager.getInstance().chooseCarHeadAdvertising = advertisingBean
        if (view == null) {
            return
        }
        // An advert without an image hides the banner.
        if (advertisingBean.img.isNullOrEmpty()) {
            ivHeadAdvertising.visibility = View.GONE
        } else {
            ivHeadAdvertising.visibility = View.VISIBLE
            ImageLoader.loadPlaceholderUrl(context, ivHeadAdvertising, advertisingBean.img)
        }
    }

    override fun showEmpty() {
        // Clears the rows so none from an earlier search remain under the empty view.
        cars.clear()
        adapter.notifyDataSetChanged()
        tvSimilarity.visibility = View.GONE
        tvError.visibility = View.GONE
        tvEmpty.visibility = View.VISIBLE
    }

    override fun showError() {
        // Undoes the pull-up's increment, so the next pull-up asks for the failed page again.
        if (pageNum > 1) {
            pageNum--
        }
        tvEmpty.visibility = View.GONE
        tvError.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // Both are completed because either gesture may have started the load.
        ptrSelectCar.completePullDownRefresh()
        ptrSelectCar.completePullUpRefresh()
    }

    /**
     * Type "2" opens car details; otherwise a non-empty href opens a web page.
     */
    private fun openAdvert(advert: AdvertisingBean?) {
        if (advert == null) {
            return
        }
        if ("2" == advert.type && !advert.carStylingId.isNullOrEmpty()) {
            ActivityLauncher.openCarDetails(context, advert.carStylingId)
        } else if (!advert.href.isNullOrEmpty()) {
            ActivityLauncher.openWebPage(context, advert.href, 1, null, advert.shareable, advert.shareLogo, advert.shareTitle, advert.shareIntro)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored, even for known request codes.
        if (data == null) {
            return
        }
        if (requestCode == REQUEST_BRAND && resultCode == RESULT_BRAND) {
            // A missing id becomes "" and a missing name falls back to the select_car_brand
            // string.
            UserInfoManager.getInstance().selectCarId = data.getStringExtra("id") ?: ""
            // SelectCarBrandActivity stores the tapped brand in UserInfoManager.brandId; it is
            // copied here so the next brand screen preselects it.
            brandId = UserInfoManager.getInstance().brandId
            UserInfoManager.getInstance().selectCarName = data.getStringExtra("name") ?: getString(R.string.select_car_brand)
            refreshFilter()
            refreshCarList()
        } else if (requestCode == REQUEST_SCREENING) {
            // Only a non-null "bean" extra replaces the stored conditions and triggers a reload.
            val bean = data.getParcelableExtra<PrerequisiteBean>("bean")
            if (bean != null) {
                UserInfoManager.getInstance().prerequisiteBeanResult = bean
                refreshFilter()
                refreshCarList()
            }
        }
    }

    /**
     * One row per car; a row opens that car's details.
     */
    class CarAdapter(private val context: Context, private val cars: List<RecordsBean>) : RecyclerView.Adapter<CarAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false))
        }

        override fun getItemCount(): Int = cars.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val car = cars[position]
            holder.name.text = car.series
            holder.styling.text = car.styling
            holder.price.text = context.getString(R.string.select_car_price, CommonUtils.formatTenThousand3(car.price))
            // The payment line stays blank when there is no advance payment; a null monthly
            // payment prints as "".
            holder.payment.text = if (car.advancePayment.isNullOrEmpty()) "" else
                context.getString(R.string.select_car_payment, CommonUtils.formatTenThousand3(car.advancePayment), car.monthlyPayment ?: "")
            if (!car.picture.isNullOrEmpty()) {
                ImageLoader.loadPlaceholderUrl(context, holder.picture, car.picture)
            } else {
                // Clears the picture so a recycled row does not keep the previous car's image.
                holder.picture.setImageDrawable(null)
            }
            holder.itemView.setOnClickListener { ActivityLauncher.openCarDetails(context, car.id) }
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val picture: ImageView = itemView.findViewById(R.id.ivCar)
            val name: TextView = itemView.findViewById(R.id.tvCarName)
            val styling: TextView = itemView.findViewById(R.id.tvCarStyling)
            val price: TextView = itemView.findViewById(R.id.tvCarPrice)
            val payment: TextView = itemView.findViewById(R.id.tvCarPayment)
        }
    }
}
