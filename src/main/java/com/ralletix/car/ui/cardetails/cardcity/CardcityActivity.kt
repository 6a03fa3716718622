/*
 * Shows a picker list that pairs a car-purchase city with its licence-plate city, with a header
 * row for the located city and a pinyin index bar at the side. initView builds the list once from
 * the user-info singleton and a locally cached copy of the city list. Each onResume or
 * onSituationData asks the presenter for fresh data, which comes back through getCardcityList.
 * That callback refreshes the rows, rewrites the cache and re-syncs the index bar and floating
 * section titles. mSourceDatas must hold the header entries first and then the sorted body rows,
 * in the same order as the rows on screen.
 */
package com.ralletix.car.ui.cardetails.cardcity

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import com.ralletix.car.R
import com.ralletix.car.bean.CardCityBean
import com.ralletix.car.bean.CardCityListBean
import com.ralletix.car.bean.CommonCitesBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.util.ListDataSave
import com.ralletix.car.util.RuntimePermissionHelper
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.widget.recyclerview.CommonAdapterRecyclerView
import com.ralletix.car.widget.recyclerview.HeaderRecyclerAndFooterWrapperAdapter
import com.ralletix.car.widget.recyclerview.ViewHolderRecyclerView
import kotlinx.android.synthetic.main.activity_card_city.*

class CardcityActivity : MVPBaseActivity<CardcityContract.View, CardcityPresenter>(), CardcityContract.View {
    private var mHeaderAdapter: HeaderRecyclerAndFooterWrapperAdapter? = null
    // Combined index source: the location header bean followed by every body row, fed to both the
    // SuspensionDecoration and the index bar.
    private var mSourceDatas: ArrayList<BaseIndexPinyinBean>? = null
    private var mPermissionHelper: RuntimePermissionHelper? = null
    // Holds one CommonCitesBean, the location header, whose suspension tag and index tag drive its
    // floating title.
    private var mHeaderDatas: ArrayList<CommonCitesBean>? = null
    private var mBodyDatas: ArrayList<CardCityListBean>? = null
    private var mDecoration: SuspensionDecoration? = null
    private var mAdapter: CityAdapter? = null
    private var hotCitys: ArrayList<CommonCitesBean.HotCitesBean>? = null
    private var mListDataSave: ListDataSave? = null
    private var type: Int = 0
    /***
     * 定位一次标识
     */
    private var mLocationOne: Boolean = false

    private var buycity: String? = null
    private var cardcity: String? = null

    override fun createPresenter(): CardcityPresenter? = CardcityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("上牌城市")
        initView("")
    }

    override fun getLayout(): Int = R.layout.activity_card_city

    private fun initView(city: String) {
        // type is fixed at 1 here, so the type != 0 branches below run and the type == 0 header
        // branches do not.
        this.type = 1;
        mSourceDatas = ArrayList()
        mHeaderDatas = ArrayList()
        mBodyDatas = ArrayList()
        hotCitys = ArrayList()
        if (type != 0) {
            if (UserInfoManager.getInstance().getmSelectCityHot2() != null)
                hotCitys!!.addAll(UserInfoManager.getInstance().getmSelectCityHot2())
            // Cache of the full city list, written in getCardcityList and read here so rows can
            // show before the presenter answers.
            mListDataSave = ListDataSave(getContext(), "city_all_list")
            val citysVersion = UserInfoManager.getInstance().getCitesAllVersion()
            UserInfoManager.getInstance().setCitesTwoVersion(citysVersion)
        }
        if (UserInfoManager.getInstance().isDingwei()) {
            mHeaderDatas!!.add(CommonCitesBean(hotCitys!!, "当前定位城市", "定"))
        } else {
            mHeaderDatas!!.add(CommonCitesBean(hotCitys!!, "定位获取失败", "定"))
        }
        mSourceDatas!!.addAll(mHeaderDatas!!)
        if (type != 0) {
            // A version of "-1" means there is no usable cached list, so the cache is skipped and
            // the body starts empty.
            if (UserInfoManager.getInstance().getCitesAllVersion() != "-1") {
                val list = mListDataSave!!.getDataList("cites_all_data", CardCityListBean::class.java)
                mBodyDatas!!.addAll(list!!)
            }
        }

        // The show flag is true only when cached rows were found.
        UserInfoManager.getInstance().isSelectCityShow = mBodyDatas!!.size > 0
        mAdapter = CityAdapter(getContext(), type, R.layout.item_card_city, mBodyDatas!!)
        mHeaderAdapter = object : HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            override fun onBindHeaderHolder(holder: ViewHolderRecyclerView?, position: Int, layoutId: Int, o: Any?) {
                when (layoutId) {
                    R.layout.fragment_card_city_header1 -> {
                        val current = holder!!.getView(R.id.tvCity_current) as TextView
                        val current2 = holder.getView(R.id.tvCity1_current) as TextView
                        val cityName = UserInfoManager.getInstance().getCityName()
                        // When located: "全国" shows alone; if the intent carries both buycity and
                        // cardcity, that pair is shown; otherwise the located city is shown with a
                        // not-supported note. The row is disabled in every located case.
                        if (UserInfoManager.getInstance().isDingwei()) {
                            println("定位9999999999777777777777定位")
                            if (cityName == "全国") {
                                current.setText("全国")
                                current2.setText("")
                            } else if (null != intent.getStringExtra("buycity") && null != intent.getStringExtra("cardcity")) {
                                current.setText(intent.getStringExtra("buycity"))
                                current2.setText(intent.getStringExtra("cardcity"))
                            } else {
                                current.setText(UserInfoManager.getInstance().getCityName())
                                current2.setText("暂不支持该城市")
                            }
                            current.isEnabled = false
                        } else {
                            println("定位9999999999777777777777没有定位")
                            current.text = "点击开启定位"
                            current2.setText("")
                            current.isEnabled = true
                            // The second setOnClickListener call replaces this one, so a tap runs
                            // addPermission and opens the permission settings.
                            current.setOnClickListener(this@CardcityActivity)
                            current.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    addPermission()
                                }
                            })
                        }
                    }
                    // Binds a body-style row used as a header: the two city names are shown and
                    // the divider is hidden.
                    R.layout.item_card_city -> {
                        val bean = o as CardCityListBean
                        val view_choose1 = holder!!.getView(R.id.tvCity) as TextView
                        val view_choose2 = holder.getView(R.id.tvCity1) as TextView
                        val line_text = holder.getView(R.id.tv_line_text) as TextView
                        view_choose1.text = bean.buyCarCityName
                        view_choose2.text = bean.licencePlateCityName


                        line_text.visibility = View.GONE
                    }
                    R.layout.fragment_card_city_header3 -> {
                        val bean = o as String
                        val llBuyCity = holder!!.getView(R.id.llBuyCity) as ConstraintLayout
                    }
                }
            }
        }
        // Header 0 is the static "购车城市" caption and header 1 is the location row bound to the
        // header bean.
        mHeaderAdapter!!.setHeaderView(0, R.layout.fragment_card_city_header3, "购车城市")
        if (mHeaderDatas!!.size > 0)
            mHeaderAdapter!!.setHeaderView(1, R.layout.fragment_card_city_header1, mHeaderDatas!!.get(0))
        if (type == 0) {
            if (mHeaderDatas!!.size > 1)
                mHeaderAdapter!!.setHeaderView(2, R.layout.item_card_city, mHeaderDatas!!.get(1))
        }
        mDecoration = SuspensionDecoration(getContext(), mSourceDatas)
        // The decoration's header count excludes beans that are also in mSourceDatas. With 2
        // adapter headers and 1 header bean it is told 1, so the location row gets a floating
        // title from its tag.
        mRvCardCity.addItemDecoration(mDecoration!!
                .setmTitleHeight(resources.getDimensionPixelSize(R.dimen.dp_34))
                .setHeaderViewCount(mHeaderAdapter!!.getHeaderViewCount() - mHeaderDatas!!.size))

        // With no hot cities, the location header's tags are cleared so no floating title or index
        // letter is drawn for it.
        if (hotCitys!!.size == 0) {
            mHeaderDatas!!.get(0).setSuspensionTag(null).baseIndexTag = null
        }
        // Rows must be sorted by pinyin before they are appended to mSourceDatas, or the index
        // letters would not line up with the list positions.
        indexBar1.dataHelper.sortSourceDatas(mBodyDatas)
        mAdapter!!.setData(mBodyDatas)
        mHeaderAdapter!!.notifyDataSetChanged()
        mSourceDatas!!.addAll(mBodyDatas!!)
        mRvCardCity.adapter = mHeaderAdapter
    }

    /**
     * 开启权限
     */
    private fun addPermission() {
        StatusBarUtils.openPermissionSettings(getContext());
    }

    override fun onResume() {
        super.onResume()
        // The list is requested on every resume, so results from the permission settings screen
        // and city changes are picked up.
        mPresenter.setCardcityList()
        mPresenter.setCardCity()
    }
    override fun onSituationData() {
        super.onSituationData()
        mPresenter.setCardcityList()
        mPresenter.setCardCity()
    }

    override fun getCardcityList(data: ArrayList<CardCityListBean>) {
        // The header tags are restored on every refresh, because initView may have cleared them to
        // null.
        hotCitys!!.clear()
        mBodyDatas!!.clear()
        if (UserInfoManager.getInstance().isDingwei()) {
            mHeaderDatas!!.get(0).setSuspensionTag("当前定位城市").baseIndexTag = "定"
        } else {
            mHeaderDatas!!.get(0).setSuspensionTag("定位获取失败").baseIndexTag = "定"
        }
        // A non-empty response replaces the cache. An empty response falls back to the cached
        // list, under the same "-1" version rule as initView.
        if (data.size > 0) {
            mBodyDatas!!.addAll(data)
            mListDataSave!!.clear()
            if (type != 0) {
                mListDataSave!!.setDataList("cites_all_data", mBodyDatas)
            }
        } else {
            if (type != 0) {
                if (UserInfoManager.getInstance().getCitesAllVersion() != "-1") {
                    val list = mListDataSave!!.getDataList("cites_all_data", CardCityListBean::class.java)
                    mBodyDatas!!.addAll(list!!)
                }
            }
        }
        // Marks the data as already sorted, so the index bar does not sort it again; the explicit
        // sort below provides the order.
        indexBar1.setSourceDatasAlreadySorted(true)
        //           重新排序数据
        indexBar1.dataHelper.sortSourceDatas(mBodyDatas);
        mAdapter!!.setData(mBodyDatas)
        // Rebuilt from scratch so the header entries come first and then the newly sorted rows,
        // matching the adapter's row order.
        mSourceDatas!!.clear()
        mSourceDatas!!.addAll(mHeaderDatas!!)
        mSourceDatas!!.addAll(mBodyDatas!!)
        //重新定位索引栏
        indexBar1.setmPressedShowTextView(tvSideBarHint1)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mRvCardCity.getLayoutManager() as LinearLayoutManager?)
                .setHeaderViewCount(mHeaderAdapter!!.getHeaderViewCount() - mHeaderDatas!!.size)
                .setmSourceDatas(mSourceDatas)
                .invalidate()
        mDecoration!!.setmDatas(mSourceDatas)
                .setHeaderViewCount(mHeaderAdapter!!.getHeaderViewCount() - mHeaderDatas!!.size)//在Collection中是没有addHeaderView()的，所以要告诉一下Decoration有多少个头部View

        mHeaderAdapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getCardCity(cardCityBean: CardCityBean) {
    }

    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    private var isLocation = true;

    // Row adapter for the body. It shows the purchase city and the licence-plate city with its
    // plate initials, e.g. a licence city "X" with initials "A" reads "X(A)".
    class CityAdapter(context: Context, val type: Int, layoutId: Int, mDatas: ArrayList<CardCityListBean>) : CommonAdapterRecyclerView<CardCityListBean>(context, layoutId, mDatas) {
        override fun convert(holder: ViewHolderRecyclerView?, bean: CardCityListBean?) {
            val line_text = holder!!.getView(R.id.tv_line_text)
            // The divider shows only in type 0, on the row whose position equals data.size + 2.
            // With the type of 1 that this activity passes, it stays hidden.
            if (type == 0 && getPosition(holder) == data.size + 2) {
                line_text.visibility = View.VISIBLE
            } else {
                line_text.visibility = View.GONE
            }
            holder.setText(R.id.tvCity, bean!!.buyCarCityName);
            holder.setText(R.id.tvCity1, bean.licencePlateCityName + "(" + bean.carLicenseInitials + ")");//设置city
        }
    }
}
