/*
 * Lets the user pick a city, with an alphabetical index bar and floating section titles. onCreate
 * asks the presenter for cities and builds the list; the cities arrive later in getShopcities. The
 * list is wrapped so one fixed header entry sits above the cities at position 0. mSourceDatas
 * holds the header bean first, followed by the sorted cities. This keeps the index and titles in
 * step with the rows. Tapping a city or the header puts "cityCode" and "name" into the incoming
 * intent, returns it with result code 1 and finishes.
 */
package com.ralletix.car.ui.carbookings.mencity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import com.ralletix.car.R
import com.ralletix.car.bean.CommonCitesBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.BaseAdapter1
import com.ralletix.car.widget.recyclerview.HeaderRecyclerAndFooterWrapperAdapter
import com.ralletix.car.widget.recyclerview.ViewHolder
import com.ralletix.car.widget.recyclerview.ViewHolderRecyclerView
import kotlinx.android.synthetic.main.activity_city_select.*

class MenCityActivity : MVPBaseActivity<MenCityContract.View, MenCityPresenter>(), MenCityContract.View {

    // Wraps mMenCityAdapter so the header row comes before the city rows.
    private var mHeaderAdapter: HeaderRecyclerAndFooterWrapperAdapter? = null
    // Read by the index bar and the section decoration: the header bean first, then the cities in
    // displayed order.
    private var mSourceDatas: ArrayList<BaseIndexPinyinBean>? = null
    private var mHeaderDatas: ArrayList<CommonCitesBean>? = null
    // Draws floating section titles from mSourceDatas; created once the cities arrive.
    private var mDecoration: SuspensionDecoration? = null
    override fun getLayout() = R.layout.activity_city_select
    private lateinit var mMenCityAdapter: MenCityAdapter
    override fun createPresenter() = MenCityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        setTitleText2("选择城市")
        // The city list comes back through getShopcities.
        presenter.setShopcities()
        initView()
        // Positions count the header row, so tapping the first city gives position 1 and reads
        // getItem(0).
        mMenCityAdapter.setOnItemClickListener(object : BaseAdapter1.OnItemClickListener(mRvCity) {
            override fun onItemClick(view: View?, position: Int) {
                // Reuses the activity's own incoming intent as the result, so extras it already
                // carried go back too.
                val intent=intent
                // 列表前有一个头部，位置需减一
                intent.putExtra("cityCode",mMenCityAdapter.getItem(position-1).cityCode)
                intent.putExtra("name",mMenCityAdapter.getItem(position-1).name)
                setResult(1,intent)
                finish()
            }

        })
    }
    // Builds the single header bean and the wrapped adapter before any city data exists.
    private fun initView(){
        mHeaderDatas= ArrayList()
        mSourceDatas= ArrayList()
        val hotCites=ArrayList<CommonCitesBean.HotCitesBean>()
        hotCites.add(CommonCitesBean.HotCitesBean("999999","全国"))
        mHeaderDatas!!.add(CommonCitesBean(hotCites,"*","*"))
        // Adding the header bean first makes the index bar and decoration count it just as the
        // list counts the header row.
        mSourceDatas!!.addAll(mHeaderDatas!!)
        mMenCityAdapter= MenCityAdapter()
        mHeaderAdapter=object :HeaderRecyclerAndFooterWrapperAdapter(mMenCityAdapter){
            // Only the item_select_city layout is bound here; any other header layout is left as
            // inflated.
            override fun bindItem(holder: ViewHolderRecyclerView?, position: Int, layoutId: Int, t: Any?) {
                when(layoutId){
                    R.layout.item_select_city->{
                        val bean=t as CommonCitesBean
                        val tvCity=holder!!.findViewById<TextView>(R.id.tvName)
                        val tvLine=holder.findViewById<TextView>(R.id.tvTitle)
                        // Shows the first hot city's name and hides the title view, so the header
                        // looks like a plain row.
                        tvCity.text=(bean.hotCites[0] as CommonCitesBean.HotCitesBean).name
                        tvLine.visibility=View.GONE
                        // Returns the same two extras and result code 1 as a city row does.
                        tvCity.setOnClickListener {
                            val intent=intent
                            intent.putExtra("name",(bean.hotCites[0] as CommonCitesBean.HotCitesBean).name)
                            intent.putExtra("cityCode",(bean.hotCites[0] as CommonCitesBean.HotCitesBean).cityCode)//999999
                            setResult(1,intent)
                            finish()
                        }
                    }
                }
            }

        }
        // Places the header at position 0 with its layout and bean.
        mHeaderAdapter!!.addHeader(0,R.layout.item_select_city,mHeaderDatas!![0])
        mRvCity.adapter=mHeaderAdapter

    }

    // Adds the decoration with a title height of dp_34, loads the cities and sorts the adapter's
    // items. Next it appends them to mSourceDatas after the header bean, then sets up the index
    // bar and refreshes both adapters.
    override fun getShopcities(data: List<CommonCitesBean.CitesBean>) {
        mDecoration = SuspensionDecoration(getContext(), mSourceDatas)
        mRvCity.addItemDecoration(mDecoration!!.setmTitleHeight(resources.getDimensionPixelSize(R.dimen.dp_34)))
        mMenCityAdapter.addAll(data)
        // Sorting must come before copying into mSourceDatas, because the index bar is told below
        // that its data is already sorted.
        indexBar.dataHelper.sortSourceDatas(mMenCityAdapter.items)
        mSourceDatas!!.addAll(mMenCityAdapter.items)
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setSourceDatasAlreadySorted(true)//设置数据已经排序
                .setmSourceDatas(mSourceDatas)
                .invalidate()
        // The wrapper is refreshed as well, because it is what the RecyclerView actually shows.
        mMenCityAdapter.notifyDataSetChanged()
        mHeaderAdapter!!.notifyDataSetChanged()
    }

    // Delegates to ActivityLauncher.openFrontBase with this activity.
    override fun showLogin() {
        ActivityLauncher.openFrontBase(this)
    }

    // Binds each city's name into tvCity; the header binds its own entry into tvName instead.
    class MenCityAdapter : BaseAdapter1<CommonCitesBean.CitesBean>() {
        override fun getItemLayoutId(viewType: Int) = R.layout.item_select_city

        override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tvCity = holder.itemView.findViewById<TextView>(R.id.tvCity)
            tvCity.text=getItem(position).name
            // Every row shares the one onItemClickListener set in onCreate.
            holder.itemView.setOnClickListener(onItemClickListener)
        }


    }

}
