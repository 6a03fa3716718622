/*
 * Hosts the app's four tab fragments and acts as the view for MainPresenter. At creation it loads
 * cached token, city, advert, service-hall and service-phone values from ListDataSave into the
 * UserInfoManager singleton, then asks the presenter to refresh them. A radio group drives the tab
 * host: checking a button records the tab in UserInfoManager.mainTagByTab and shows the fragment
 * with that tag, so switchTabByTab only has to check a button. EventBus events send refresh calls
 * to whichever tab fragment is attached, and presenter callbacks store results in UserInfoManager
 * and cache them again. Intent extras can pick a tab or end the process.
 */
package com.ralletix.car.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.baidu.mobstat.StatService
import com.igexin.sdk.PushManager
import com.ralletix.car.R
import com.ralletix.car.app.DebugConfig
import com.ralletix.car.bean.AdvertisingBean
import com.ralletix.car.bean.ServiceHallRefreshEvent
import com.ralletix.car.bean.HomeRefreshEvent
import com.ralletix.car.bean.MainDataReloadEvent
import com.ralletix.car.bean.SelectCarRefreshEvent
import com.ralletix.car.bean.PreviewReloadEvent
import com.ralletix.car.bean.Eventselectcar
import com.ralletix.car.bean.PrerequisiteBean
import com.ralletix.car.bean.ServiceHallBean
import com.ralletix.car.bean.UserInfoBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.bean.event.ExitAppEvent
import com.ralletix.car.bean.event.MeTabBadgeEvent
import com.ralletix.car.getui.PushIntentService
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.model.PushBindingImpl
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.home.HomeFragment
import com.ralletix.car.ui.mycentre.MycentreFragment
import com.ralletix.car.ui.selectcar.SelectCarFragment
import com.ralletix.car.ui.servicehome.ServiceHomeFragment
import com.ralletix.car.util.ListDataSave
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.MyFragmentTabHost
import com.ralletix.car.widget.UpAppDialog
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Date

class MainActivity : MVPBaseActivity<MainContract.View, MainPresenter>(), MainContract.View {

    private var back: String? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows it.
     */
    private var exitTime: Long = 0
    /**
     * Navigation extras from the launch or new intent; navSubType picks a tab only when navType is
     * 0.
     */
    var navType: Int = 0
    /**
     * Assigned only on a start without saved state or when a new intent arrives.
     */
    lateinit var navSubType: String

    /**
     * True while an UpAppDialog shown under TAG_UPDATER is still attached to the fragment manager.
     */
    val isUpdaterDialogShow: Boolean
        get() = supportFragmentManager.findFragmentByTag(TAG_UPDATER) != null

    /**
     * The tab tags are also the fragments' tags in the tab host, so findFragmentByTag with them
     * returns the attached tab fragment.
     */
    companion object {
        const val TAG_UPDATER = "updater"
        const val FRAGMENT_HOME = "home"
        const val FRAGMENT_ME = "me"
        const val FRAGMENT_CAR = "car"
        const val FRAGMENT_SERVICE = "service"

        const val EXTRA_APP_EXIT = "exit"
        const val EXTRA_NAV_TYPE = "navType"
        const val EXTRA_NAV_SUB_TYPE = "navSubType"
        const val EXTRA_NAV_DATA = "navData"
    }

    /**
     * Must be assigned before loadServiceHall starts, because getServiceHall writes through it
     * with !!.
     */
    private var serviceHallCache: ListDataSave? = null

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarVisibility(View.GONE)
        StatService.start(this)//百度统计
        if (DebugConfig.enabled) {
            StatService.setDebugOn(true)
        }
        PushManager.getInstance().registerPushIntentService(this, PushIntentService::class.java)
        // Cached values seed UserInfoManager before any request starts; the given defaults apply
        // when nothing has been stored yet.
        UserInfoManager.getInstance().token = ListDataSave.get(this, "token", "") as String//token
        UserInfoManager.getInstance().citesVersion = ListDataSave.get(this, "cites_version", "-1") as String//城市版本cites_version
        UserInfoManager.getInstance().citesAllVersion = ListDataSave.get(this, "cites_all_version", "-1") as String//所有城市版本cites_all_version
        UserInfoManager.getInstance().cityCode = ListDataSave.get(this, "cityCode", "999999") as String//当前城市ID
        UserInfoManager.getInstance().cityName = ListDataSave.get(this, "cityName", "全国") as String//当前城市缓存名字
        serviceHallCache = ListDataSave(this, "ServiceHall")//服务大厅缓存
        // Prerequisites are fetched only when UserInfoManager does not already hold them from an
        // earlier getPrerequisite.
        if (UserInfoManager.getInstance().prerequisiteBean == null) {
            presenter.loadPrerequisite()//选车
        }
        presenter.loadServiceHall()
        presenter.loadServicePhone()
        presenter.loadMetadata()

        // Tabs must be added before the radio listener or switchTabByTab runs, because
        // setCurrentTabByTag looks up these tags.
        tabHost = findViewById(android.R.id.tabhost)
        tabHost.setup(this, supportFragmentManager, R.id.realtabcontent)
        tabHost.addTab(tabHost.newTabSpec(FRAGMENT_HOME).setIndicator(FRAGMENT_HOME), HomeFragment::class.java, Bundle())
        tabHost.addTab(tabHost.newTabSpec(FRAGMENT_CAR).setIndicator(FRAGMENT_CAR), SelectCarFragment::class.java, Bundle())
        tabHost.addTab(tabHost.newTabSpec(FRAGMENT_SERVICE).setIndicator(FRAGMENT_SERVICE), ServiceHomeFragment::class.java, Bundle())
        tabHost.addTab(tabHost.newTabSpec(FRAGMENT_ME).setIndicator(FRAGMENT_ME), MycentreFragment::class.java, Bundle())
        // Each branch sets the status bar mode, records the tab in mainTagByTab so onResume can
        // restore it, and then switches the tab host.
        rgpMainTab.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_main_tab_home -> {
                    // The home tab's status bar mode follows isHomeslide, while every other tab
                    // always uses light mode.
                    if (!UserInfoManager.getInstance().isHomeslide) {
                        StatusBarUtils.clearStatusBarLightMode(this)
                    } else {
                        StatusBarUtils.setStatusBarLightMode(this)
                    }
                    UserInfoManager.getInstance().mainTagByTab = FRAGMENT_HOME
                    tabHost.setCurrentTabByTag(FRAGMENT_HOME)
                }
                R.id.rb_main_tab_car -> {
                    StatusBarUtils.setStatusBarLightMode(this)
                    UserInfoManager.getInstance().mainTagByTab = FRAGMENT_CAR
                    tabHost.setCurrentTabByTag(FRAGMENT_CAR)
                }
                R.id.rb_main_tab_service -> {
                    StatusBarUtils.setStatusBarLightMode(this)
                    UserInfoManager.getInstance().mainTagByTab = FRAGMENT_SERVICE
                    tabHost.setCurrentTabByTag(FRAGMENT_SERVICE)
                }
                R.id.rb_main_tab_me -> {
                    StatusBarUtils.setStatusBarLightMode(this)
                    // A missing previewBean makes the !! throw, and the catch turns that into a
                    // count of 0, which hides the badge.
                    var qiantuohong: Int
                    val qtpd: Int
                    try {
                        qiantuohong = UserInfoManager.getInstance().previewBean!!.countNotify
                    } catch (e: Exception) {
                        qiantuohong = 0
                    }

                    if (qiantuohong > 0) {
                        tvMeTabBadge.visibility = View.VISIBLE
                    } else {
                        tvMeTabBadge.visibility = View.INVISIBLE
                    }
                    // For any payableDays other than 999, today's formatted date goes under
                    // "first" in "firstflag", so onMeTabBadgeEvent stops showing the badge on that
                    // ground until the date changes.
                    if (UserInfoManager.getInstance().previewBean != null) {
                        qtpd = UserInfoManager.getInstance().previewBean!!.payableDays
                        if (qtpd != 999) {
                            val formatter = SimpleDateFormat("yyyy年MM月dd日")
                            val curDate = Date(System.currentTimeMillis())//获取当前时间
                            val str = formatter.format(curDate)
                            val first = getSharedPreferences("firstflag", android.content.Context.MODE_PRIVATE)
                            var firststr = first.getString("first", null)
                            if (str != firststr) {
                                first.edit().putString("first", str).commit()//记录当天已打开
                            }
                        }
                    }
                    UserInfoManager.getInstance().mainTagByTab = FRAGMENT_ME
                    tabHost.setCurrentTabByTag(FRAGMENT_ME)
                }
            }
        }
        //读取缓存的头部广告
        val ChooseCarHeadAdvertising_href = ListDataSave.get(this, "ChooseCarHeadAdvertising_href", "") as String
        val ChooseCarHeadAdvertising_img = ListDataSave.get(this, "ChooseCarHeadAdvertising_img", "") as String
        val ChooseCarHeadAdvertising_type = ListDataSave.get(this, "ChooseCarHeadAdvertising_type", "") as String
        val ChooseCarHeadAdvertising_shareable = ListDataSave.get(this, "ChooseCarHeadAdvertising_shareable", false) as Boolean
        val ChooseCarHeadAdvertising_shareLogo = ListDataSave.get(this, "ChooseCarHeadAdvertising_shareLogo", "") as String
        val ChooseCarHeadAdvertising_shareTitle = ListDataSave.get(this, "ChooseCarHeadAdvertising_shareTitle", "") as String
        val ChooseCarHeadAdvertising_shareIntro = ListDataSave.get(this, "ChooseCarHeadAdvertising_shareIntro", "") as String
        val ChooseCarHeadAdvertising_carStylingId = ListDataSave.get(this, "ChooseCarHeadAdvertising_carStylingId", "") as String
        // The advert is built even when nothing is cached, with empty strings and shareable false
        // taken from the defaults above.
        UserInfoManager.getInstance().chooseCarHeadAdvertising = (AdvertisingBean(ChooseCarHeadAdvertising_href, ChooseCarHeadAdvertising_img, ChooseCarHeadAdvertising_carStylingId, ChooseCarHeadAdvertising_type,
                ChooseCarHeadAdvertising_shareable, ChooseCarHeadAdvertising_shareLogo, ChooseCarHeadAdvertising_shareTitle, ChooseCarHeadAdvertising_shareIntro))
        // The cached hall is restored only when both the services and advertis lists were stored,
        // which getServiceHall does together.
        if (serviceHallCache!!.getDataList<ServiceHallBean.ServicesBean>("ServiceHall_services", ServiceHallBean.ServicesBean::class.java) != null) {
            if (serviceHallCache!!.getDataList<ServiceHallBean.AdvertisBean>("ServiceHall_advertis", ServiceHallBean.AdvertisBean::class.java) != null) {
                UserInfoManager.getInstance().serviceHallBean = ServiceHallBean(serviceHallCache!!.getDataList<ServiceHallBean.ServicesBean>("ServiceHall_services", ServiceHallBean.ServicesBean::class.java), serviceHallCache!!.getDataList<ServiceHallBean.AdvertisBean>("ServiceHall_advertis", ServiceHallBean.AdvertisBean::class.java))
            }
        }
        UserInfoManager.getInstance().servicePhone = ListDataSave.get(this, "servicePhone", "") as String
        UserInfoManager.getInstance().serviceTime = ListDataSave.get(this, "serviceTime", "") as String

        // Restores the last tab chosen in this process; switchTabByTab ignores an empty tag.
        val mainTagByTab = UserInfoManager.getInstance().mainTagByTab
        switchTabByTab(mainTagByTab)
        // The isRegistered check keeps EventBus from throwing on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)//注册eventbus
        }
        // The push client id is sent to PushBindingImpl only when the SDK returns a non-empty one.
        if (PushManager.getInstance() != null && PushManager.getInstance().getClientid(this) != null) {
            if (PushManager.getInstance().getClientid(this).length != 0) {
                PushBindingImpl().bindCid(PushManager.getInstance().getClientid(this), this)
            }
        }
        // isAppVersion 2 shows UpAppDialog with argument 1, and 3 shows it with argument 2; the
        // TAG_UPDATER tag is what isUpdaterDialogShow looks for.
        if (UserInfoManager.getInstance().isAppVersion == 2) {//选择升级
            UpAppDialog.newInstance(1).show(supportFragmentManager, TAG_UPDATER)
        } else if (UserInfoManager.getInstance().isAppVersion == 3) {//强制升级
            UpAppDialog.newInstance(2).show(supportFragmentManager, TAG_UPDATER)
        }
        presenter.loadConfig()
        presenter.loadInformationPersonal()

        // Extras are handled only on a fresh start, so a recreated activity does not repeat an
        // exit or navigation request.
        if (savedInstanceState == null) {
            navType = intent.getIntExtra(EXTRA_NAV_TYPE, 0)
            navSubType = intent.getStringExtra(EXTRA_NAV_SUB_TYPE)
                    ?: ""
            dispatchExtras(intent.extras, true)
        }
    }

    /**
     * An exit flag ends the process before anything else; otherwise navType 0 selects the tab
     * named by navSubType. For example navType 0 with navSubType "car" checks rb_main_tab_car,
     * while navType 1 leaves the current tab unchanged.
     */
    private fun dispatchExtras(extras: Bundle?, onCreate: Boolean) {
        if (extras != null && extras.getBoolean(EXTRA_APP_EXIT, false)) {
            exitApp()
            return
        }

        if (onCreate) {
            initViews()
        }
        if (navType == 0) {
            switchTabByTab(navSubType)
        }
    }

    /**
     * A null intent resets navType to 0 and navSubType to empty, so dispatchExtras neither exits
     * nor switches tabs.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        navType = intent?.getIntExtra(EXTRA_NAV_TYPE, 0) ?: 0
        navSubType = intent?.getStringExtra(EXTRA_NAV_SUB_TYPE) ?: ""
        dispatchExtras(intent?.extras, false)
    }

    /**
     * Only checks the radio button for a known tag and lets the group listener switch the tab host
     * and set mainTagByTab; empty or unknown tags do nothing.
     */
    private fun switchTabByTab(tab: String?) {
        if (TextUtils.isEmpty(tab)) {
            return
        }
        when (tab) {
            FRAGMENT_HOME -> {
                rgpMainTab.check(R.id.rb_main_tab_home)
            }
            FRAGMENT_CAR -> {
                rgpMainTab.check(R.id.rb_main_tab_car)
            }
            FRAGMENT_SERVICE -> {
                rgpMainTab.check(R.id.rb_main_tab_service)
            }
            FRAGMENT_ME -> {
                rgpMainTab.check(R.id.rb_main_tab_me)
            }
        }
    }


    /**
     * Initialised in onCreate, before onActivityResult can read currentTabTag from it.
     */
    private lateinit var tabHost: MyFragmentTabHost


    /**
     * Each refresh handler looks up its tab fragment by tag and does nothing if that fragment has
     * not been attached yet.
     */
    @Subscribe()
    fun onEventMainThread(event: ServiceHallRefreshEvent) {
        val homeFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_SERVICE) as? ServiceHomeFragment
        if (homeFragment != null) {
            //服务大厅
            homeFragment.setupContentContainer()
        }
    }

    @Subscribe()
    fun onEventMainThread(event: HomeRefreshEvent) {
        val homeFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_HOME) as? HomeFragment
        if (homeFragment != null) {
            homeFragment.setupContentContainer()
        }
    }

    /**
     * Repeats the onCreate requests and skips prerequisites when they are already held.
     */
    @Subscribe()
    fun onEventMainThread(event: MainDataReloadEvent) {
        if (UserInfoManager.getInstance().prerequisiteBean == null) {
            presenter.loadPrerequisite()//选车
        }
        presenter.loadServiceHall()
        presenter.loadServicePhone()
        presenter.loadMetadata()
    }

    private fun initViews() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_main
    }


    @Subscribe
    fun onEventMainThread(event: Eventselectcar) {
    }

    /**
     * Refreshes the car tab's data only when its fragment is attached.
     */
    @Subscribe
    fun onEventMainThread(event: SelectCarRefreshEvent) {
        val selectCarFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_CAR) as? SelectCarFragment
        if (selectCarFragment != null) {
            selectCarFragment.refreshData()
        }
    }

    @Subscribe()
    fun onEventMainThread(event: PreviewReloadEvent) {
        // Reloads preview data through the presenter, the same request made after personal info
        // arrives.
        presenter.loadPreview()
    }

    /**
     * Shows the badge when countNotify is positive; otherwise it shows only if today's date
     * differs from the stored "first" value and payableDays is something other than 999. Example:
     * countNotify 0, payableDays 5 and yesterday's date stored gives VISIBLE; once the me tab has
     * been opened today, the same event gives INVISIBLE.
     */
    @Subscribe
    fun onMeTabBadgeEvent(event: MeTabBadgeEvent) {
        var qiantuohong: Int
        try {
            qiantuohong = UserInfoManager.getInstance().previewBean!!.countNotify
        } catch (e: Exception) {
            qiantuohong = 0
        }

        val formatter = SimpleDateFormat("yyyy年MM月dd日")
        val curDate = Date(System.currentTimeMillis())//获取当前时间
        val str = formatter.format(curDate)
        val first = getSharedPreferences("firstflag", android.content.Context.MODE_PRIVATE)
        var firststr = first.getString("first", null)
        if (qiantuohong > 0) {
            tvMeTabBadge.visibility = View.VISIBLE
        } else if (str != firststr) {
            // A null previewBean counts as 999 and hides the badge.
            if ((UserInfoManager.getInstance().previewBean?.payableDays ?: 999) != 999) {
                tvMeTabBadge.visibility = View.VISIBLE
            } else {
                tvMeTabBadge.visibility = View.INVISIBLE
            }

        } else {
            tvMeTabBadge.visibility = View.INVISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to the current tab's fragment, and only when data is non-null.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(tabHost.currentTabTag)
        if (fragment != null && data != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        // Re-checks the remembered tab on each resume; for the me tab it also has MycentreFragment
        // rebuild its content.
        super.onResume()
        val mainTagByTab = UserInfoManager.getInstance().mainTagByTab
        switchTabByTab(mainTagByTab)

        if (UserInfoManager.getInstance().mainTagByTab == FRAGMENT_ME) {
            val selectCarFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_ME) as? MycentreFragment
            if (selectCarFragment != null) {
                selectCarFragment.setupContentContainer()
            }
        }
    }

    //选车数据
    override fun getPrerequisite(prerequisiteBean: PrerequisiteBean?) {
        // Marks the first option of every filter list as shown, so each list needs at least one
        // entry or the [0] lookup throws.
        if (prerequisiteBean != null) {
            prerequisiteBean.monthly[0].isShow = true
            prerequisiteBean.price[0].isShow = true
            prerequisiteBean.advance[0].isShow = true
            prerequisiteBean.gearbox[0].isShow = true
            prerequisiteBean.level[0].isShow = true
            prerequisiteBean.search[0].isShow = true
            prerequisiteBean.tags[0].isShow = true
            UserInfoManager.getInstance().prerequisiteBean = prerequisiteBean
            //记录没有选属性点确认默认状态
            val prerequisiteBeanResult = PrerequisiteBean()

            // The result bean is filled from the same lists, giving a default state in which only
            // the first options are marked.
            prerequisiteBeanResult.advance = prerequisiteBean.advance
            prerequisiteBeanResult.monthly = prerequisiteBean.monthly
            prerequisiteBeanResult.price = prerequisiteBean.price

            prerequisiteBeanResult.gearbox = prerequisiteBean.gearbox
            prerequisiteBeanResult.level = prerequisiteBean.level
            prerequisiteBeanResult.search = prerequisiteBean.search
            prerequisiteBeanResult.tags = prerequisiteBean.tags
            UserInfoManager.getInstance().prerequisiteBeanResult = prerequisiteBeanResult
            // If the car tab is attached, it redraws the filters first and then reloads the car
            // list.
            val selectCarFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_CAR) as? SelectCarFragment
            if (selectCarFragment != null) {
                selectCarFragment.refreshFilter()
                selectCarFragment.refreshCarList()
            }
        }
    }

    override fun getServiceHall(serviceHallBean: ServiceHallBean) {
        // Keeps the hall in memory and caches both lists so the next onCreate can restore it
        // offline.
        UserInfoManager.getInstance().serviceHallBean = serviceHallBean
        serviceHallCache!!.setDataList("ServiceHall_advertis", serviceHallBean.advertis)
        serviceHallCache!!.setDataList("ServiceHall_services", serviceHallBean.services)
    }

    override fun getInformationPersonal(userInfoBean: UserInfoBean?) {
        // A null user clears the token both in storage and in UserInfoManager; otherwise the user
        // is stored, preview data is requested and the push alias is rebound.
        if (userInfoBean == null) {
            ListDataSave.put(this@MainActivity, "token", "")
            UserInfoManager.getInstance().token = ""
        } else {
            UserInfoManager.getInstance().userInfo = userInfoBean
            presenter.loadPreview()
            //绑定别名，必须在UserInfoBean返回内容后设置
            if (UserInfoManager.getInstance().userInfo != null) {
                if (UserInfoManager.getInstance().userInfo!!.mobile.isNotEmpty()) {
                    // AliasBindTask is posted 5000 ms later only when unBindAlias returns true, so
                    // the bind follows the unbind and reads the userInfo set just above.
                    if (PushManager.getInstance().unBindAlias(context, UserInfoManager.getInstance().userInfo!!.mobile, false)) {
                        Handler().postDelayed(AliasBindTask, 5000)
                    }
                }
            }
        }
    }

    /**
     * Keeps phone and time in memory and in ListDataSave, which onCreate reads back on the next
     * start.
     */
    override fun setServicePhone(phone: String, time: String) {
        UserInfoManager.getInstance().servicePhone = phone
        UserInfoManager.getInstance().serviceTime = time
        ListDataSave.put(this@MainActivity, "servicePhone", phone)
        ListDataSave.put(this@MainActivity, "serviceTime", time)
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms exit: a press at 10000 ms shows the toast and stores 10000; a
        // second at 11500 ms gives 1500, not above 2000, so exitApp runs; a second at 12500 ms
        // shows the toast again instead.
        if (System.currentTimeMillis() - exitTime > 2 * 1000) {
            exitTime = System.currentTimeMillis()
            ToastUtils.showShort("再一次点击返回键关闭程序")
        } else {
            exitApp()
        }
    }

    /**
     * Finishes the activity, cancels outstanding requests through RxApiManager, then ends the
     * whole process with System.exit(0).
     */
    private fun exitApp() {
        finish()
        RxApiManager.get().cancelAll()
        System.exit(0)
    }

    @Subscribe
    fun onExitAppEvent(event: ExitAppEvent) {
        exitApp()
    }

    override fun onDestroy() {
        // Unregisters so EventBus stops delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
