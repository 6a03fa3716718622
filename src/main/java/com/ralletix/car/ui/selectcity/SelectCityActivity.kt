package com.ralletix.car.ui.selectcity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import com.ralletix.car.R
import com.ralletix.car.bean.CommonCitesBean
import com.ralletix.car.bean.CommonCodesBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ListDataSave
import com.ralletix.car.widget.recyclerview.CommonAdapterRecyclerView
import com.ralletix.car.widget.recyclerview.HeaderRecyclerAndFooterWrapperAdapter
import com.ralletix.car.widget.recyclerview.ViewHolderRecyclerView
import kotlinx.android.synthetic.main.activity_select_city.*

/**
 * 选择城市: the located city, the hot cities, then every city under its pinyin letter. Type 0 (the
 * home screen) lists the cities served, 全国 first; any other type lists all cities. Each list is
 * cached with its version and fetched again only when the server holds a newer one. A choice goes
 * back with result code 1, "id" and "name"; "type" -1 tells the home screen that the located city
 * is not served and 全国 was chosen for it.
 */
class SelectCityActivity : MVPBaseActivity<SelectCityContract.View, SelectCityPresenter>(), SelectCityContract.View {

    private var type = 0
    private lateinit var mCache: ListDataSave
    private val mHotCities = ArrayList<CommonCitesBean.HotCitesBean>()
    private val mCities = ArrayList<CommonCitesBean.CitesBean>()
    private var mLocationCity: String? = null
    private var mLocated: CommonCodesBean? = null
    private lateinit var mDecoration: SuspensionDecoration

    override fun createPresenter() = SelectCityPresenter()

    override fun getLayout() = R.layout.activity_select_city

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2("选择城市")
        type = intent.getIntExtra("type", 0)
        mCache = ListDataSave(this, "select_city")
        mHotCities.addAll(mCache.getDataList(key("hot"), CommonCitesBean.HotCitesBean::class.java))
        mCities.addAll(mCache.getDataList(key("cites"), CommonCitesBean.CitesBean::class.java))
        // The version names what the cache holds: without a cached list, everything is asked for.
        if (mCities.isEmpty()) setVersion("-1")
        UserInfoManager.getInstance().isSelectCityShow = mCities.isNotEmpty()
        mDecoration = SuspensionDecoration(this, mCities).setmTitleHeight(resources.getDimensionPixelSize(R.dimen.dp_34))
        mRvSelectCity.layoutManager = LinearLayoutManager(this)
        mRvSelectCity.addItemDecoration(mDecoration)
        showCities()
        presenter.setLocation()
        onSituationData()
    }

    override fun onSituationData() {
        if (type == 0) presenter.setVersion() else presenter.setAllcity()
    }

    private fun key(name: String) = if (type == 0) name + "_data" else name + "_all_data"

    private fun setVersion(version: String) {
        if (type == 0) {
            UserInfoManager.getInstance().citesVersion = version
            ListDataSave.put(this, "cites_version", version)
        } else {
            UserInfoManager.getInstance().citesAllVersion = version
            ListDataSave.put(this, "cites_all_version", version)
        }
    }

    override fun showCommonCities(bean: CommonCitesBean) {
        // Empty lists: the cached version is current and the cache stays.
        if (!bean.cites.isNullOrEmpty()) {
            mHotCities.clear()
            mHotCities.addAll(bean.hotCites.orEmpty())
            mCities.clear()
            mCities.addAll(bean.cites)
            mCache.setDataList(key("hot"), mHotCities)
            mCache.setDataList(key("cites"), mCities)
            setVersion(bean.version ?: "-1")
        }
        if (type == 0) UserInfoManager.getInstance().setSelectCityHot1(mHotCities)
        else UserInfoManager.getInstance().setSelectCityHot2(mHotCities)
        UserInfoManager.getInstance().isSelectCityShow = mCities.isNotEmpty()
        showCities()
    }

    override fun showLocation(city: String, adCode: String) {
        mLocationCity = city
        if ("999999" == adCode) mLocated = CommonCodesBean(adCode, city) else presenter.setCommonCodes()
        mRvSelectCity.adapter?.notifyItemChanged(0)
    }

    override fun showCommonCodes(bean: CommonCodesBean) {
        mLocated = bean
        mRvSelectCity.adapter?.notifyItemChanged(0)
    }

    override fun showLogin() {
        ActivityLauncher.openFrontBase(this)
    }

    /**
     * Rows: the located city, the hot cities (全国 first for type 0), then the cities sorted by
     * pinyin; the index bar and the letter titles count the rows before the cities.
     */
    private fun showCities() {
        val headers = ArrayList<CommonCitesBean.HotCitesBean?>()
        headers.add(null)
        if (type == 0) headers.add(CommonCitesBean.HotCitesBean("999999", "全国"))
        headers.addAll(mHotCities)
        indexBarSelectCity.dataHelper.sortSourceDatas(mCities)
        val cityAdapter = object : CommonAdapterRecyclerView<CommonCitesBean.CitesBean>(this, R.layout.item_select_city, mCities) {
            override fun convert(holder: ViewHolderRecyclerView, bean: CommonCitesBean.CitesBean) {
                holder.getView(R.id.tvTitle).visibility = View.GONE
                holder.setText(R.id.tvCity, bean.name)
                holder.itemView.setOnClickListener { choose(bean.cityCode, bean.name, 0) }
            }
        }
        val adapter = object : HeaderRecyclerAndFooterWrapperAdapter(cityAdapter) {
            override fun onBindHeaderHolder(holder: ViewHolderRecyclerView, headerPos: Int, layoutId: Int, o: Any?) {
                val title = holder.getView(R.id.tvTitle) as TextView
                val name = holder.getView(R.id.tvName) as TextView
                title.visibility = if (headerPos <= 1) View.VISIBLE else View.GONE
                if (headerPos == 0) {
                    title.text = "当前定位城市"
                    val located = mLocated
                    name.text = mLocationCity ?: "定位中…"
                    // An area the server does not serve gives 全国, flagged with type -1.
                    name.setOnClickListener {
                        if (located != null) choose(located.cityCode, located.name,
                                if ("999999" == located.cityCode && "全国" != mLocationCity) -1 else 0)
                    }
                } else {
                    val hot = o as CommonCitesBean.HotCitesBean
                    title.text = "热门城市"
                    name.text = hot.name
                    name.setOnClickListener { choose(hot.cityCode, hot.name, 0) }
                }
            }
        }
        for (i in headers.indices) adapter.setHeaderView(i, R.layout.item_select_city, headers[i])
        mDecoration.setmDatas(mCities).setHeaderViewCount(headers.size)
        mRvSelectCity.adapter = adapter
        indexBarSelectCity.setmPressedShowTextView(tvSideBarHintSelectCity)
                .setNeedRealIndex(true)
                .setSourceDatasAlreadySorted(true)
                .setmLayoutManager(mRvSelectCity.layoutManager as LinearLayoutManager)
                .setHeaderViewCount(headers.size)
                .setmSourceDatas(mCities)
    }

    private fun choose(cityCode: String?, name: String?, resultType: Int) {
        setResult(1, Intent().putExtra("id", cityCode).putExtra("name", name).putExtra("type", resultType))
        finish()
    }
}
