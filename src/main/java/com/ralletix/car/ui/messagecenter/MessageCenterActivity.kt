/*
 * Shows the user's push messages in a paged, pull-to-refresh list and opens a different screen for
 * each tapped message. apiPushMsg builds the request arguments and hands them to the presenter,
 * whose result comes back through getPushMsg and is appended to mMessageList. The adapter holds
 * that same list, so notifying the adapter is enough to redraw it. The page number is kept in the
 * shared UserInfoManager singleton as nearbyListPageNum: it is reset to 1 before a fresh load and
 * incremented on pull-up. A MessageCenterCloseEvent posted on EventBus finishes the screen.
 */
package com.ralletix.car.ui.messagecenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evvator.xpulltorefresh.PullToRefreshLayout
import com.ralletix.car.R
import com.ralletix.car.bean.MessageCenterCloseEvent
import com.ralletix.car.bean.PushMsgBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.ui.qrcode.QrCodeNavigator
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.recyclerview.DividerItemDecoration
import com.ralletix.car.widget.recyclerview.ItemClickListener
import kotlinx.android.synthetic.main.activity_center_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MessageCenterActivity : MVPBaseActivity<MessageCenterContract.View, MessageCenterPresenter>(), MessageCenterContract.View {

	/**
	 * The same instance is passed to the adapter in onCreate, so clearing or appending here
	 * changes what the adapter shows.
	 */
	private lateinit var mMessageList: ArrayList<PushMsgBean>
	private lateinit var mAdapter: MessageAdapter

	override fun createPresenter(): MessageCenterPresenter {
		return MessageCenterPresenter()
	}

	override fun onResume() {
		super.onResume()
		// With no login and no user info, the push-login flag alternates: one resume sets it,
		// clears the list and loads, and the next resets it and leaves the screen. A logged-in
		// user always gets a reload from page 1.
		if (!UserInfoManager.getInstance().isLogin && UserInfoManager.getInstance().userInfo == null) {
			if (!UserInfoManager.getInstance().ismPushLogin()) {
				UserInfoManager.getInstance().setPushLogin(true)
				mMessageList.clear()
				apiPushMsg()
			} else {
				UserInfoManager.getInstance().setPushLogin(false)
				onBackPressed()
			}
		} else {
			if (UserInfoManager.getInstance().isLogin) {
				UserInfoManager.getInstance().nearbyListPageNum = 1
				mMessageList.clear()
				apiPushMsg()
			}else{
				onBackPressed()

			}

		}

	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onCreate(savedInstanceState: Bundle?) {
		setLoading(true)
		super.onCreate(savedInstanceState)
		setTitleText2("消息中心")
		// The counter lives in the shared singleton, so it is reset here instead of keeping
		// whatever value it already holds.
		UserInfoManager.getInstance().nearbyListPageNum = 1
		mMessageList = ArrayList()
		mAdapter = MessageAdapter(context, mMessageList)
		mRv.addItemDecoration(DividerItemDecoration(context, 1, R.drawable.line_e8e8e8))
		mRv.adapter = mAdapter
		// Reads the tapped item straight from the adapter's list. The outer catch only prints the
		// stack trace, so a failure here does not close the screen.
		mRv.addOnItemTouchListener(ItemClickListener(mRv!!, object : ItemClickListener.ItemClickCallback {
			override fun onItemClick(view: View?, position: Int) {
				try {


					val bean_Id = mAdapter.mDatas[position].skipTypeId
					val bean_bs = mAdapter.mDatas[position].skipType
					if (bean_bs.isNullOrEmpty()) {
						ToastUtils.showShort("消息异常，请重新刷新")

					} else {
						try {

							// "1" opens order details, "2" and "4" open car details, "3" opens a
							// web page, "5" opens a scan result, "6" opens repayment management
							// and "14" opens dealer order details. Any other value shows the error
							// toast.
							when (mAdapter.mDatas[position].skipType) {

								"1" -> {//"1"订单页
									ActivityLauncher.openOrderDetails(this@MessageCenterActivity, bean_Id)
								}
								"2" -> {
									ActivityLauncher.openCarDetails(this@MessageCenterActivity, bean_Id)
								}
								"3" -> {
									val link = mAdapter.mDatas[position].url
									// A null or empty url makes the tap do nothing.
									if (link != null && link.length > 0) {
										ActivityLauncher.openWebPage(this@MessageCenterActivity, link, 0,
												mAdapter.mDatas[position].title, mAdapter.mDatas[position].isShareable,
												mAdapter.mDatas[position].shareLogo as String? ?: "", mAdapter.mDatas[position].shareTitle,
												mAdapter.mDatas[position].shareIntro)
									}
								}
								"4" -> {
									ActivityLauncher.openCarDetails(this@MessageCenterActivity, bean_Id)
								}
								"5" -> {//"5二维码"
									val qrCode = QrCodeNavigator.parseId(bean_Id)
									ActivityLauncher.openResultMessage(this@MessageCenterActivity, null, qrCode)

								}
								"6" -> {//"6信用还款"

									// Navigation happens only when login(...) returns true.
									if (UserInfoManager.getInstance().login(this@MessageCenterActivity)) {

										ActivityLauncher.openRepaymentManage(this@MessageCenterActivity)

									}
								}
								"14" -> {

									ActivityLauncher.openDealerOrderDetails(this@MessageCenterActivity, bean_Id)

								}
								else -> {
									ToastUtils.showShort("消息异常，请重新刷新")

								}
							}
						}catch (e:Exception){
							ToastUtils.showShort("消息异常，请重新刷新")

						}


					}
				}catch (e:Exception){
					e.printStackTrace()
				}

			}

			override fun onItemLongClick(view: View?, position: Int) {}
		}))

		mPull.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
			override fun onPullDownToRefresh(refreshView: PullToRefreshLayout) {
				// Pull-up may have been turned off when the last page arrived, so it is turned
				// back on, and the footer is hidden before page 1 loads again.
				mPull.setPullUpRefreshEnabled(true)
				mAdapter.isBottomShow(false)
				UserInfoManager.getInstance().nearbyListPageNum = 1
				mMessageList.clear()
				apiPushMsg()
			}

			override fun onPullUpToRefresh(refreshView: PullToRefreshLayout) {

				// The list is not cleared here, so the next page is added below the items already
				// shown.
				UserInfoManager.getInstance().nearbyListPageNum = UserInfoManager.getInstance().nearbyListPageNum + 1
				apiPushMsg()

			}
		})
		presenter.setPushRead()
		// The check keeps EventBus from registering the same subscriber twice. onDestroy
		// unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}

	}

	private fun apiPushMsg() {
		// No request is sent unless login(context) returns true. alias is added only for a
		// non-empty mobile, while cityCode is always sent.
		if (UserInfoManager.getInstance().login(context)) {
			val args = ArrayMap<String, String>()
			if (UserInfoManager.getInstance().userInfo != null) {
				if (UserInfoManager.getInstance().userInfo.mobile != null && UserInfoManager.getInstance().userInfo.mobile.isNotEmpty()) {
					args["alias"] = UserInfoManager.getInstance().userInfo.mobile//别名传入mobile
				}
			}
			args["cityCode"] = UserInfoManager.getInstance().cityCode

			presenter.setPushMsg(args)
		}

	}

	override fun getPushMsg(data: ArrayList<PushMsgBean>) {
		// Both refresh indicators are stopped, because this callback serves pull-down and pull-up
		// alike.
		mPull.completePullUpRefresh()
		mPull.completePullDownRefresh()
		mMessageList.addAll(data)
		// The size is checked after appending. An empty result on a later page still leaves the
		// earlier items on screen.
		if (mMessageList.size == 0) {
			ll_null.visibility = View.VISIBLE
			mPull.visibility = View.GONE
		} else {
			ll_null.visibility = View.GONE
			mPull.visibility = View.VISIBLE
			if (UserInfoManager.getInstance().nearbyListPageNum == 1) {
				// Pages hold 20 items, so a shorter page is the last one. For example, 12 items on
				// page 1 show the footer under position 11 and turn pull-up off.
				if (data.size < 20) {//说明是最后一页
					//如果返回的小于20
					mAdapter.isBottomShow(true).notifyDataSetChanged()
					mPull.setPullUpRefreshEnabled(false)
				} else {
					//否则数据有我慢慢刷，一页返回20条，就说明一页没有加载完，就有可能有下一页
					mAdapter.notifyDataSetChanged()
				}

			} else {
				if (data.size < 20) {
					//说明是最后一页
					mPull.setPullUpRefreshEnabled(false)
					mAdapter.isBottomShow(true).notifyDataSetChanged()

				} else {
					//否则数据有我慢慢刷，一页返回20条，就说明一页没有加载完，就有可能有下一页
					mAdapter.notifyDataSetChanged()
				}
			}
		}
	}


	override fun onClick(v: View?) {
		super.onClick(v)
		v?.let {
			when (v.id) {
				R.id.ll_base_left_titlebar_container -> {
					// When the main activity is missing, it is opened and this screen finishes, so
					// the user is not left with no screen.
					if (StatusBarUtils.isMainActivityMissing(this)) {
						ActivityLauncher.openMainAndFinish(this)
					} else {
						onBackPressed()
					}

				}
			}

		}
	}

	/**
	 * No threadMode is given, so EventBus uses its default and calls this method on the posting
	 * thread.
	 */
	@Subscribe
	fun onEventMainThread(event: MessageCenterCloseEvent) {

		finish()
	}

	override fun onDestroy() {

		EventBus.getDefault().unregister(this)

		super.onDestroy()
	}

	override fun getLayout(): Int {
		return R.layout.activity_center_message
	}

	/**
	 * Draws one row per message. When isBottomShow is set, a footer text appears under the last
	 * row.
	 */
	internal class MessageAdapter(val mContext: Context, var mDatas: ArrayList<PushMsgBean>) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {
		private var isBottomShow: Boolean = false
		private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

		fun setDatas(data: ArrayList<PushMsgBean>): MessageAdapter {
			// After this call the adapter no longer shares the activity's mMessageList.
			this.mDatas = data

			return MessageAdapter@ this as MessageAdapter
		}

		/**
		 * Returns the adapter so the call can be chained, as in
		 * isBottomShow(true).notifyDataSetChanged().
		 */
		fun isBottomShow(boo: Boolean): MessageAdapter {
			this.isBottomShow = boo
			return MessageAdapter@ this as MessageAdapter
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
			val view = mLayoutInflater.inflate(R.layout.fragment_system, parent, false)
			return ViewHolder(view)
		}


		override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
			// title goes to tvName and content goes to tvTitle.
			holder.tvName.text = mDatas[position].title
			holder.tvTime.text = mDatas[position].sendTime
			holder.tvTitle.text = mDatas[position].content
			ImageLoader.loadRoundedUrlWithError(mContext, mDatas[position].image, holder.ivUrl)

			// With 5 items and the flag set, only position 4 shows the footer. The else branch
			// hides it again because holders are reused for other rows.
			if (isBottomShow && (mDatas.size - 1) == position) {
				holder.tvBottom.visibility = View.VISIBLE
			} else {
				holder.tvBottom.visibility = View.GONE
			}

		}

		override fun getItemCount(): Int {
			return mDatas.size
		}


		internal class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
			/**
			 * The !! makes creating a holder throw if the row layout lacks one of these ids.
			 */
			val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
			val tvTime: TextView = view.findViewById<TextView>(R.id.tv_time)!!
			val tvTitle: TextView = view.findViewById<TextView>(R.id.tv_title)!!
			val tvBottom: TextView = view.findViewById<TextView>(R.id.tv_bottom)!!
			val clItem: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_item)!!
			val ivUrl: ImageView = view.findViewById<ImageView>(R.id.iv_url)!!
		}


	}
}
