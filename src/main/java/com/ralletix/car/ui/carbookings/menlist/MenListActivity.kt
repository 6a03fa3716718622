/*
 * Shows a paged list of records fetched for a city, lets the user pick one and hands its details
 * back to the calling activity. onCreate wires up the adapter, pull-to-refresh and city picker.
 * Each of these sets pageNum or cityCode and calls apiList, which passes a parameter map to the
 * presenter. The presenter's answer returns through getListByLngLat, which fills the adapter. The
 * picked row's id is kept in UserInfoManager, so that row is shown as selected when the list is
 * loaded again.
 */
package com.ralletix.car.ui.carbookings.menlist

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evvator.xpulltorefresh.PullToRefreshLayout
import com.ralletix.car.R
import com.ralletix.car.bean.ListByLngLatBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.util.BaseAdapter1
import com.ralletix.car.widget.recyclerview.ViewHolder
import kotlinx.android.synthetic.main.activity_men_list.*
import kotlinx.android.synthetic.main.item_men_list.view.*

class MenListActivity : MVPBaseActivity<MenListContract.View, MenListPresenter>(), MenListContract.View {

    override fun createPresenter() = MenListPresenter()
    override fun getLayout() = R.layout.activity_men_list

    // Current page; it starts at 1 and is only ever incremented or reset to 1, and getListByLngLat
    // reads it to choose between replacing and appending.
    private var pageNum = 1;
    private var cityCode: String = "999999"
    private var mAddress: String = "全国"
    private lateinit var mMenListAdapter: MenListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)

        setTitleText2("门店列表")
        // These overwrite the field defaults before the first request, so apiList sends the user's
        // stored city code.
        mAddress = UserInfoManager.getInstance().userCityName
        cityCode = UserInfoManager.getInstance().cityCode
        mMenListAdapter = MenListAdapter(this)
        mRv.adapter = mMenListAdapter
        apiList()
        mPull.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onPullDownToRefresh(layout: PullToRefreshLayout?) {
                // Resetting pageNum to 1 also makes getListByLngLat clear the list when the
                // response arrives.
                mMenListAdapter.clear()
                pageNum = 1
                apiList()
            }

            override fun onPullUpToRefresh(layout: PullToRefreshLayout?) {
                // The page number is raised before the request, so the response is appended as the
                // next page.
                pageNum += 1
                apiList()
            }
        })
        tv_address.setOnClickListener {
            ActivityLauncher.openMenCityForResult(this);
        }
        mMenListAdapter.setOnItemClickListener(object : BaseAdapter1.OnItemClickListener(mRv) {
            override fun onItemClick(view: View, position: Int) {
                // Saving the id lets the next load mark this record as selected.
                UserInfoManager.getInstance().menListId = mMenListAdapter.getItem(position).id
                val intent = Intent()
                intent.putExtra("name", mMenListAdapter.getItem(position).storeName);
                intent.putExtra("provenceCode", mMenListAdapter.getItem(position).provenceCode);
                intent.putExtra("cityCode", mMenListAdapter.getItem(position).cityCode);
                intent.putExtra("id", mMenListAdapter.getItem(position).id);
                intent.putExtra("deliveryType", mMenListAdapter.getItem(position).delivererType);
                // Returns result code 1 with the record's fields as extras and closes the screen.
                setResult(1, intent); // 设置结果数据
                finish()
            }
        })

    }

    // Reads pageNum and cityCode at call time, so callers must update them first.
    private fun apiList() {
        val mPresenter = presenter as MenListPresenter
        val map = ArrayMap<String, Any>()
        map.put("pageNum", pageNum)
        map.put("cityCode", cityCode)
        mPresenter.setListByLngLat(map);
    }

    override fun getListByLngLat(bean: ListByLngLatBean) {
        // A page-1 response replaces the whole list; later pages are appended to it.
        if (pageNum == 1) {
            mMenListAdapter.clear()
        }
        // When bean.isFlag is false, the label shows the fixed fallback text instead of the chosen
        // city.
        if (bean.isFlag) {
            tv_address.setText(mAddress)
        } else {
            tv_address.setText("全国")
        }
        // Both directions are completed whichever one started the request.
        mPull.completePullDownRefresh()
        mPull.completePullUpRefresh()

        tv_1.setText(getString(R.string.men_hint_1, bean.pageResult.total.toString() + ""))


        // With no saved id, only the first record of page 1 is marked. Otherwise any record on
        // this page whose id matches is marked, e.g. a saved id found on page 3 is marked when
        // page 3 arrives.
        if (UserInfoManager.getInstance().menListId.isEmpty()) {
            if (pageNum == 1 && bean.pageResult.records.isNotEmpty()) {
                bean.pageResult.records.get(0).isSelect = true
            }
        } else {
            for (i in 0 until bean.pageResult.records.size) {
                if (bean.pageResult.records.get(i).id == UserInfoManager.getInstance().menListId) {
                    bean.pageResult.records.get(i).isSelect = true
                }
            }
        }

        mMenListAdapter.addAll(bean.pageResult.records)
        mMenListAdapter.notifyDataSetChanged()
        // A short page is treated as the last one. For example, 13 records disable loading more,
        // while 20 keep it on.
        if (pageNum >= 1 && bean.pageResult.records.size < 20) {
            mPull.isPullUpRefreshEnabled = false
        } else {
            mPull.isPullUpRefreshEnabled = true
        }

    }

    // Binds each record's selection icon, name and address, plus its map and phone actions.
    class MenListAdapter : BaseAdapter1<ListByLngLatBean.PageResultBean.RecordsBean> {

        val mContext: Context

        constructor(mContext: Context) {
            this.mContext = mContext
        }

        override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = getItem(position)
            if (bean.isSelect) {
                holder.itemView.iv_selector.setImageResource(R.mipmap.ic_menlist_select_yes)
            } else {
                holder.itemView.iv_selector.setImageResource(R.mipmap.ic_menlist_select_no)
            }
            // Row clicks go to the listener set by the activity, which returns the record at that
            // position.
            holder.itemView.setOnClickListener(onItemClickListener)
            holder.itemView.tv_name.setText(bean.storeName)
            holder.itemView.tv_title.setText(bean.address)

            holder.itemView.tv_ditu.setOnClickListener {
                ActivityLauncher.openMap(mContext, bean.getLat(), bean.getLng())
            }

            holder.itemView.tv_phone.setOnClickListener {
                try {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.contact))
                    // This flag allows the dial screen to start even when mContext is not an
                    // activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    mContext.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ToastUtils.showLong("联系电话没见了~ 请刷新界面")
                }
            }
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_men_list
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result code pair carries a new city, and it requires a non-null
        // data intent. The list is not cleared here, because the page-1 response clears it.
        if (requestCode == 1 && resultCode == 1) {
            pageNum = 1
            cityCode = data!!.getStringExtra("cityCode")
            mAddress = data.getStringExtra("name")
            showLoadingView()
            apiList()

        }
    }

}
