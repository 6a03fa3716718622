/*
 * Drives the settings screen: on create it shows the cache size, the app version and the
 * login-dependent rows, and picks the password label from the stored user data. Clicks are routed
 * through onClick to clear the cache, open the password flow, show the logout confirmation or
 * check for an update. Confirming logout calls the presenter's setInformationPersonal, and the
 * view callback getInformationPersonal wipes the stored session and finishes. The update path
 * requests storage permission through RuntimePermissionHelper, starts a DownloadManager2 download
 * and shows a countdown tied to its download id.
 */
package com.ralletix.car.ui.setting

import android.Manifest
import android.app.Dialog
import android.app.DownloadManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.TextView
import com.igexin.sdk.PushManager
import com.ralletix.car.R
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.model.PushBindingImpl
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.updater.DownloadConfig
import com.ralletix.car.updater.DownloadManager2
import com.ralletix.car.updater.UpdateFileHelper
import com.ralletix.car.util.CacheUtil
import com.ralletix.car.util.DialogManager
import com.ralletix.car.util.RuntimePermissionHelper
import com.ralletix.car.util.SpUtils
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置页面
 */
class SettingActivity : MVPBaseActivity<SettingContract.View, SettingPresenter>(), SettingContract.View {
    // Logout confirmation dialog, built once in initDialog, shown from the tv_login click and
    // dismissed in onDestroy.
    private var dialog: Dialog? = null
    // Created only on the ll_apk click path when an update applies, and onRequestPermissionsResult
    // forwards results to it.
    private var mPermissionHelper: RuntimePermissionHelper? = null
    // Download id read after the download starts and passed to the countdown dialog.
    private var downId=0L

    /**
     * 系统存储权限
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // Request code passed to requestPermissions and matched in the callback, so results carrying
    // any other code are ignored.
    private val requestPermissionStorage = 20001


    override fun getLayout(): Int {
        return R.layout.activity_setting
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("设置")
        // Shows the password row first, and the token check below hides it again when the token is
        // empty, so this call must stay before that check.
        isNotLogin(true)
        appCacheSize()
        initDialog()
        if (UserInfoManager.getInstance().token=="") {
            tv_login.visibility = View.GONE
            ll_login_password.visibility = View.GONE
            tv_line_2.visibility = View.GONE
        } else {
            tv_login.visibility = View.VISIBLE
            ll_login_password.visibility = View.VISIBLE
            tv_line_2.visibility = View.VISIBLE
        }

        // The label follows isHavePwd, reading modify when a password exists and set otherwise,
        // and a null previewBean falls back to set, which matches the mode chosen in onClick.
        if (UserInfoManager.getInstance().previewBean != null) {
            val previewBean = UserInfoManager.getInstance().previewBean
            if(previewBean.isHavePwd){
                tv_password.text="修改登录密码"
            }else{
                tv_password.text="设置登录密码"

            }
        }else{
            tv_password.text="设置登录密码"
        }
        tvVersion.text="v"+getVersionName()
    }
    // Reads versionName of this app's own package with flags 0, so a versionName of 1.2.0 is shown
    // as v1.2.0.
    private fun  getVersionName() :String {
        val packageManager: PackageManager = getContext()!!.packageManager;
        var packageInfo: PackageInfo =  packageManager.getPackageInfo(getContext()!!.packageName, 0);
        var versionName = packageInfo.versionName;
        return versionName
    }
    override fun onResume() {
        super.onResume()
        // While the user counts as logged in, the presenter's setLogOut runs each time the screen
        // resumes, and its result comes back through getLogOut.
        if(UserInfoManager.getInstance().isLogin){
            mPresenter.setLogOut()
        }
    }

    // Presenter callback that hides the login and password rows and tells the user the account is
    // no longer valid.
    override fun getLogOut() {
        tv_login.visibility = View.GONE
        ll_login_password.visibility = View.GONE
        tv_line_2.visibility = View.GONE
        ToastUtils.showShort("账号已失效，请重新登录")

    }

    private fun initDialog() {
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val v = layoutInflater
                .inflate(R.layout.dialog_setting_login, mLinearLayout, false)
        dialog!!.setContentView(v)
        val mCancel = v.findViewById<View>(R.id.tv_cancel) as TextView
        val mSure = v.findViewById<View>(R.id.tv_sure) as TextView

        mCancel.setOnClickListener {
            dialog!!.dismiss()
        }
        // Confirming calls the presenter, binds the push client id only when one is present and
        // non-empty, and then closes the dialog.
        mSure.setOnClickListener {
            mPresenter.setInformationPersonal()
            // 绑定cid
            if (PushManager.getInstance() != null && PushManager.getInstance().getClientid(this@SettingActivity) != null) {
                val cid = PushManager.getInstance().getClientid(this@SettingActivity)
                if (cid.isNotEmpty()) {
                    PushBindingImpl().bindCid(PushManager.getInstance().getClientid(this@SettingActivity), this)
                }
            }
            dialog!!.dismiss()
        }
        ll_login_password.setOnClickListener(this)
        ll_huanchun.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        ll_apk.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Mode 0 opens the modify-password flow when previewBean reports a password, and mode
            // 1 opens the set-password flow otherwise or when previewBean is null.
            R.id.ll_login_password -> if (UserInfoManager.getInstance().previewBean != null) {
                val previewBean = UserInfoManager.getInstance().previewBean
                if (previewBean.isHavePwd) {
//                    修改登录密码
                    ActivityLauncher.openModifyLoginPassword(this, 0)
                } else {
                    //                    设置登录密码
                    ActivityLauncher.openModifyLoginPassword(this, 1)
                }

            } else {
                //                    设置登录密码
                ActivityLauncher.openModifyLoginPassword(this, 1)
            }
            R.id.ll_huanchun -> {
                // The size label is refreshed after clearing so it shows the cache that remains.
                CacheUtil.clearAllCache(this)
                appCacheSize()
            }
            R.id.tv_login -> dialog!!.show()
            R.id.ll_apk//更新apk
            -> {
                // The download path runs only when isAppVersion() returns 2, and any other value
                // shows the latest-version dialog instead.
                if (UserInfoManager.getInstance().isAppVersion() == 2) {
                    mPermissionHelper = RuntimePermissionHelper(this, object : RuntimePermissionHelper.PermissionCallback {
                        override fun onPermissionResult(requestCode: Int, grantResult: Int, permission: Array<String>) {
                            if (requestCode == requestPermissionStorage) {
                                // 0 equals PackageManager.PERMISSION_GRANTED, and on denial the
                                // user is sent to the app's permission settings.
                                if (grantResult == 0) {
                                    val config = DownloadConfig.Builder(this@SettingActivity)
                                            .setTitle(resources.getString(R.string.app_name)) // 设置通知栏标题
                                            .setDescription(getString(R.string.system_download_description)) // 设置通知栏描述
                                            .setUrl(UserInfoManager.getInstance().appVersionString)
                                            .setMediaScannable(true) // 设置支持多媒体类型
                                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE) // 设置通知栏样式
                                            .setVisibleInDownloadsUi(true)
                                            .build()
                                    // 开始下载
                                    DownloadManager2.getInstance().setDebug(true).download(config)
                                    // Read right after download() so the countdown dialog follows
                                    // the download just started.
                                    downId = UpdateFileHelper.UpdateHelperBuilder.getDownloadId(this@SettingActivity)
                                    DialogManager.getInstance().showCountdown(this@SettingActivity, downId)
                                } else {
                                    ToastUtils.showShort("请去应用设置内开启读写权限")
                                    StatusBarUtils.openPermissionSettings(getContext())
                                }
                            }
                        }
                    })
                    mPermissionHelper!!.requestPermissions(requestPermissionStorage, permissions)

                } else {
                    DialogManager.getInstance().showDialog(this, "该版本为最新版本")
                    // Dismisses the latest-version dialog 1500 ms later through
                    // ServiceStopRunnable.
                    Handler().postDelayed(ServiceStopRunnable, 1500)
                }

            }
            else -> super.onClick(view)
        }
    }

    // Shows CacheUtil's total size string, and it is called on create and after each clear.
    private fun appCacheSize() {
        tv_size.text = CacheUtil.getTotalCacheSize(this)
    }

    private fun isNotLogin(isLogin: Boolean?) {
        if (isLogin!!) {
            ll_login_password.visibility = View.VISIBLE
            tv_line_2.visibility = View.VISIBLE
        } else {
            ll_login_password.visibility = View.GONE
            tv_line_2.visibility = View.GONE
        }
    }

    // Presenter callback after logout is confirmed: it clears the token in memory and under the
    // SpUtils key token, drops previewBean and userInfo, then closes the screen.
    override fun getInformationPersonal() {
        UserInfoManager.getInstance().token = ""
        SpUtils.put(this.getContext(), "token", "")
        UserInfoManager.getInstance().previewBean=null
        UserInfoManager.getInstance().userInfo=null
        finish()
    }

    // Forwards results to the helper created on the update click, which reports them through
    // onPermissionResult.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mPermissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    /**
     * 关闭loading
     */
    private object ServiceStopRunnable : Runnable {
        /**
         * A Kotlin object nested in the class holds no reference to the activity, so the delayed
         * post does not keep the activity alive.
         */
        override fun run() {
            DialogManager.getInstance().dismissDialog()
        }
    }

    override fun onDestroy() {
        // The manager's dialogs and the logout dialog are dismissed before the window is torn down.
        DialogManager.getInstance().dismissDialog()
        DialogManager.getInstance().dismissCountdown()
        dialog?.dismiss()
        super.onDestroy()
    }
}
