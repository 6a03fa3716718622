/*
 * Shows the personal-centre page from a user preview that a presenter fetches and that getPreview
 * stores in the shared UserInfoManager singleton. viewInit then redraws the login state, avatar,
 * counts and repayment label from that cached copy. Fetches start in initViews, in
 * setupContentContainer and whenever the fragment is shown again, so the page is drawn from the
 * cache first and again when the reply arrives. Clicks open ActivityLauncher screens, most of them
 * behind UserInfoManager.login(context), and the advert image and its target come from the
 * singleton's ucAdverBean.
 */
package com.ralletix.car.ui.mycentre

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import butterknife.OnClick
import com.bumptech.glide.request.RequestOptions
import com.ralletix.car.R
import com.ralletix.car.bean.PreviewBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.bean.event.MeTabBadgeEvent
import com.ralletix.car.mvp.MVPTitleBarFragment
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.SpUtils
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_mycenter.*
import org.greenrobot.eventbus.EventBus

/**
 * 功能：个人中心
 */
class MycentreFragment : MVPTitleBarFragment<MycentreContract.View, MycentrePresenter>(), MycentreContract.View {

    /**
     * mDrawableId is the icon wanted for the real-name label, and drawableId is the icon last
     * loaded into mDrawable. Comparing the two lets setDrawableId skip reloading the same icon.
     */
    private var mDrawableId = 0
    private var drawableId = 0
    private var mDrawable: Drawable? = null

    override fun createPresenter(): MycentrePresenter {
        return MycentrePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_mycenter
    }

    /**
     * The advert image shows only when ucAdverBean has a non-empty img. A null bean also takes the
     * hidden branch, because the safe call yields null.
     */
    override fun initViews() {
        showTitleBar(View.GONE)
        apiPreview()
        if (!UserInfoManager.getInstance().ucAdverBean?.img.isNullOrEmpty()) {
            ivAdvertising.visibility = View.VISIBLE
            ImageLoader.loadUrlImage(context, ivAdvertising, UserInfoManager.getInstance().ucAdverBean?.img)
        } else {
            ivAdvertising.visibility = View.GONE
        }
    }

    @OnClick(
        R.id.tv_brank
        , R.id.tvReal
        , R.id.tvLogin
        , R.id.ic_information1
        , R.id.tv
        , R.id.tvName
        , R.id.tvPhone
        , R.id.tvCollect
        , R.id.tvService
        , R.id.tvAbout
        , R.id.tvOpinion
        , R.id.tvSettings
        , R.id.ivAdvertising
        , R.id.tv_order
        , 2131297134
        , R.id.ic_information_2
        , R.id.tvConsult
        , R.id.tvConsultCount
    )
    /**
     * Butter Knife binds every listed id to this handler, and the when picks the target screen by
     * view id. Where login(context) returns false, no screen is opened here.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            //个人资料
            R.id.tv, R.id.tvLogin, R.id.tvName, R.id.tvPhone -> {
                if (UserInfoManager.getInstance().login(context))
                    ActivityLauncher.openPersonalInformation(context)
            }
            //我的收藏
            R.id.tvCollect -> {
                if (UserInfoManager.getInstance().login(context))
                    ActivityLauncher.openMyBookings(context, 1)
            }
            //我的订单
            R.id.tv_order -> {
                if (UserInfoManager.getInstance().login(context))
                    ActivityLauncher.openOrder(context)
            }
            //我的咨询
            R.id.tvConsult, R.id.tvConsultCount -> {
                if (UserInfoManager.getInstance().login(context))
                    ActivityLauncher.openMyConsultCars(context)
            }
            //还款管理
            2131297134 -> {
                if (UserInfoManager.getInstance().login(context))
                    ActivityLauncher.openRepaymentManage(context)
            }
            //设置
            R.id.tvSettings -> {
                // Settings and the two fixed web pages below open without the login check.
                ActivityLauncher.openSettings(context)
            }
            //意见反馈
            R.id.tvOpinion -> {
                if (UserInfoManager.getInstance().login(context))
                    ActivityLauncher.openFeedback(context)
            }
            //关于我们
            R.id.tvAbout -> {
                ActivityLauncher.openWebPage(context, "https://m.app.example/h5/view/about-us.html", 0, "关于示例应用", false, null, null,null)
            }
            //常见问题
            R.id.tvService -> {
                ActivityLauncher.openWebPage(context, "https://m.app.example/h5/view/user-server.html", 0, "常见问题", false, null, null,null)
            }
            // 消息
            R.id.ic_information1, R.id.ic_information_2 -> {
                if (UserInfoManager.getInstance().login(context))
                    ActivityLauncher.openMessageCenter(context)
            }
            // 实名认证
            R.id.tvReal -> {
                if (UserInfoManager.getInstance().login(context)) {
                    // Real-name status is read from the cached preview, so it reflects the last
                    // successful getPreview.
                    if (UserInfoManager.getInstance().previewBean.isRealName) {
                        ToastUtils.showLong("您已实名！")
                    } else {
                        // The real-name screen opens with a second argument of 2 here and 3 from
                        // the bank-card label below.
                        ActivityLauncher.openRealName(context, 2, null, "")
                    }
                }
            }
            // 绑定银行卡
            R.id.tv_brank -> {
                if (UserInfoManager.getInstance().login(context)) {
                    if (UserInfoManager.getInstance().previewBean.isRealName) {
                        ActivityLauncher.openBankList(context)
                    } else {
                        ActivityLauncher.openRealName(context, 3, null, "")
                    }
                }
            }
            // 广告位
            R.id.ivAdvertising -> {
                // Type "1" opens the advert href as a web page with the bean's share settings, and
                // a null shareable counts as false. Any other non-empty type opens car details,
                // but only when carStylingId is set.
                if (null != UserInfoManager.getInstance().ucAdverBean && !UserInfoManager.getInstance().ucAdverBean?.type.isNullOrEmpty()) {
                    if ("1" == UserInfoManager.getInstance().ucAdverBean?.type) {
                        ActivityLauncher.openWebPage(context, UserInfoManager.getInstance().ucAdverBean?.href, 1, null, UserInfoManager.getInstance().ucAdverBean?.shareable ?: false, UserInfoManager.getInstance().ucAdverBean?.shareLogo, UserInfoManager.getInstance().ucAdverBean?.shareTitle, UserInfoManager.getInstance().ucAdverBean?.shareIntro)
                    } else {
                        if (!UserInfoManager.getInstance().ucAdverBean?.carStylingId.isNullOrEmpty()) {
                            ActivityLauncher.openCarDetails(context, UserInfoManager.getInstance().ucAdverBean?.carStylingId)
                        }
                    }
                } else {
                    // With a null bean, carStylingId is also null, so this fallback opens nothing
                    // unless a bean with an empty type exists.
                    if (!UserInfoManager.getInstance().ucAdverBean?.carStylingId.isNullOrEmpty()) {
                        ActivityLauncher.openCarDetails(context, UserInfoManager.getInstance().ucAdverBean?.carStylingId)
                    }
                }
            }
        }
    }

    override fun getPreview(code: Int, previewBean: PreviewBean?) {
        // Code 4026 clears both the persisted and the in-memory token and drops the preview, so
        // viewInit draws the logged-out layout. Code 500 keeps the previous cached preview. Any
        // other code stores the reply, even a null one, and posts MeTabBadgeEvent.
        if (code == 4026) {
            SpUtils.put(context!!, "token", "")
            UserInfoManager.getInstance().token = ""
            UserInfoManager.getInstance().previewBean = null
        } else if (code != 500) {
            UserInfoManager.getInstance().previewBean = previewBean
            //通知Me标签角标
            EventBus.getDefault().post(MeTabBadgeEvent())
        }
        // The redraw happens only while this fragment is visible and "me" is the current tab.
        // Otherwise the cached result is drawn later, when setupContentContainer runs.
        val isMyOrder = "me" == UserInfoManager.getInstance().mainTagByTab
        if (isVisible && isMyOrder)
            viewInit()
    }

    fun apiPreview() {
        mPresenter.setPreview()
    }

    /**
     * MainActivity calls this on each resume while the "me" tab is current: the page is redrawn
     * from the cached preview and the preview is requested afresh.
     */
    fun setupContentContainer() {
        // The synthetic view lookups in viewInit need an inflated view, so a call made before the
        // view exists, or after it is gone, is ignored.
        if (view == null) {
            return
        }
        viewInit()
        apiPreview()
    }

    private fun viewInit() {
        if (null != UserInfoManager.getInstance().previewBean) {
            tvLogin.visibility = View.GONE
            tvName.visibility = View.VISIBLE
            tvPhone.visibility = View.VISIBLE
            tvReal.visibility = View.VISIBLE
            // Both branches choose an icon id and leave the loading to setDrawableId, which
            // reloads only when the id changed.
            if (UserInfoManager.getInstance().previewBean.isRealName) {
                mDrawableId = R.mipmap.ic_me_real_yes
                setDrawableId()
                tvReal.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null)
            } else {
                mDrawableId = R.mipmap.ic_me_real_no
                setDrawableId()
                tvReal.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null)
            }
            setHead()
            //昵称、手机号码
            if (null != UserInfoManager.getInstance().previewBean.nickname)
                tvName.text = UserInfoManager.getInstance().previewBean.nickname
            if (!UserInfoManager.getInstance().previewBean.mobile.isNullOrEmpty()) {
                tvPhone.text = CommonUtils.maskPhone(UserInfoManager.getInstance().previewBean.mobile)
            }
            // 收藏宝贝数量
            if (UserInfoManager.getInstance().previewBean.countFavorite > 0)
                tvCollectCount.text = getString(R.string.my_centre_5, "" + UserInfoManager.getInstance().previewBean.countFavorite)
            else
                tvCollectCount.text = ""
            //订单数量
            if (UserInfoManager.getInstance().previewBean.countOrder > 0)
                tvOrderNum.text = getString(R.string.my_centre_5, "" + UserInfoManager.getInstance().previewBean.countOrder)
            else
                tvOrderNum.text = ""
            //咨询小汽车数量
            if (UserInfoManager.getInstance().previewBean.countSubscribe > 0)
                tvConsultCount.text = getString(R.string.my_centre_5, "" + UserInfoManager.getInstance().previewBean.countSubscribe)
            else
                tvConsultCount.text = ""
            //通知消息数量
            if (UserInfoManager.getInstance().previewBean.countNotify > 0) {
                tvMessageNum.visibility = View.VISIBLE
                tvMessageNum2.visibility = View.VISIBLE
            } else {
                tvMessageNum.visibility = View.GONE
                tvMessageNum2.visibility = View.GONE
            }
            // 逾期
            if (UserInfoManager.getInstance().previewBean.payableDays > 0) {
                if (UserInfoManager.getInstance().previewBean.payableDays == 999) {
                    tvPriceCount.visibility = View.GONE
                } else {
                    tvPriceCount.visibility = View.VISIBLE
                    tvPriceCount.text = "还剩" + UserInfoManager.getInstance().previewBean.payableDays + "天"
                }
            } else {
                if (UserInfoManager.getInstance().previewBean.payableDays == 0) {
                    tvPriceCount.visibility = View.VISIBLE
                    tvPriceCount.text = "即将逾期"
                } else {
                    tvPriceCount.visibility = View.VISIBLE
                    tvPriceCount.text = "已逾期"
                }
            }
        } else {
            // When logged out, only the login prompt and the default avatar remain, and every
            // count, badge and the repayment label are cleared.
            tvLogin.visibility = View.VISIBLE
            tvName.visibility = View.GONE
            tvPhone.visibility = View.GONE
            tvMessageNum.visibility = View.GONE
            tvMessageNum2.visibility = View.GONE
            setHead()
            tvCollectCount.text = ""
            tvOrderNum.text = ""
            tvConsultCount.text = ""
            tvPriceCount.text = ""
            tvPriceCount.visibility = View.GONE
            setDrawableId()
            tvReal.visibility = View.GONE
        }
    }

    private fun setHead() {
        // The view is required because the avatar size and resources are read below.
        if (view != null) {
            RequestOptions().placeholder(R.mipmap.ic_me_head).error(R.mipmap.ic_me_head)
            //头像
            var headImg: String? = UserInfoManager.getInstance().previewBean?.headimage ?: ""
            if (headImg.isNullOrEmpty()) {
                val bitmapLoading = BitmapFactory.decodeResource(resources, R.mipmap.ic_me_head)
                ImageLoader.loadBitmapWithBorder(context, bitmapLoading, ivAvatar)
            } else {
                // A thumbnail suffix sized to the avatar view is appended to the URL. For example,
                // a 120 by 120 view appends "?imageMogr2/thumbnail/120x120".
                headImg += "?imageMogr2/thumbnail/${ivAvatar.width}x${ivAvatar.height}"
                ImageLoader.loadBorderedCircleUrl(context, headImg, ivAvatar)
            }
        }
    }

    private fun setDrawableId() {
        // Example: the first draw with ic_me_real_no differs from the initial 0, so that icon is
        // loaded and remembered. Later draws with the same id reuse mDrawable, and switching to
        // ic_me_real_yes loads again.
        if (drawableId != mDrawableId) {
            mDrawable = ContextCompat.getDrawable(context!!, mDrawableId)
            drawableId = mDrawableId
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again requests a fresh preview, while hiding it does nothing.
        if (!hidden)
            apiPreview()
    }

}
