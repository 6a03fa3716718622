/*
 * Update prompt dialog: newInstance stores a type in the arguments, onCreate reads it back, and
 * initViews sets up the buttons. Tapping update first checks that UserInfoManager holds a download
 * URL, then requests write access to external storage through RuntimePermissionHelper. Android
 * delivers the answer to onRequestPermissionsResult, which forwards it to the helper. The helper's
 * callback either starts the download and shows a countdown, or sends the user to the app's
 * settings, and both paths then dismiss the dialog.
 */
package com.ralletix.car.widget

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ralletix.car.R
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.updater.DownloadConfig
import com.ralletix.car.updater.DownloadManager2
import com.ralletix.car.updater.UpdateFileHelper
import com.ralletix.car.util.DialogManager
import com.ralletix.car.util.RuntimePermissionHelper
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.util.ToastUtils

class UpAppDialog : DialogFragment(), View.OnClickListener {

    /**
     * A value of 1 shows the cancel button and any other value hides it; onCreate replaces the
     * default from the arguments.
     */
    private var type = 0
    private val REQUEST_PERMISSION_STORAGE = 20001
    /**
     * Id returned by UpdateFileHelper.downloadApk and handed to the countdown dialog.
     */
    private var downloadId: Long = 0

    private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private var permissionHelper: RuntimePermissionHelper? = null

    companion object {
        private const val KEY_TYPE: String = "TYPE"
        fun newInstance(type: Int): UpAppDialog {
            val f = UpAppDialog()
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            f.arguments = args
            f.setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame1)
            // Only type 1 can be cancelled by back press or an outside touch.
            f.isCancelable = type == 1
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the dialog falls back to type 1, the cancelable form.
        type = arguments?.getInt(KEY_TYPE) ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_up_app, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        view!!.findViewById<ImageView>(R.id.btnCancel).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.btnUpdate).setOnClickListener(this)
        // Both branches set the same background, so only the cancel button's visibility depends on
        // type.
        if (type == 1) {
            view!!.findViewById<ImageView>(R.id.ivBackground)
                .setImageResource(R.mipmap.ic_up_2)
            view!!.findViewById<ImageView>(R.id.btnCancel).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.ivBackground)
                .setImageResource(R.mipmap.ic_up_2)
            view!!.findViewById<ImageView>(R.id.btnCancel).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnUpdate -> {
                addPermission()
            }

            R.id.btnCancel -> dismiss()
        }
    }

    private fun addPermission() {
        // An absent or empty update URL leaves nothing to download, so the dialog just closes.
        if ((UserInfoManager.getInstance().appVersionString == null)
            || UserInfoManager.getInstance().appVersionString.isEmpty()
        ) {
            dismiss()
            return
        }
        // Kept in a field because onRequestPermissionsResult must reach the same helper, and a new
        // helper is built on each tap.
        permissionHelper = RuntimePermissionHelper(this, object : RuntimePermissionHelper.PermissionCallback {
            override fun onPermissionResult(
                requestCode: Int,
                result: Int,
                permissions: Array<out String>?
            ) {
                // Needs both a grant and the matching request code, so any other result, including
                // another request code, takes the denial path.
                if (result == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_PERMISSION_STORAGE) {
                    //权限获取成功
                    val downloadConfig =
                        DownloadConfig.Builder(context!!).setTitle(
                            resources.getString(R.string.app_name)
                        ).setDescription(getString(R.string.system_download_description))
                            .setUrl(UserInfoManager.getInstance().appVersionString)
                            .setMediaScannable(true)
                            .setNotificationVisibility(0)
                            .setVisibleInDownloadsUi(true)
                            .build()

                    // Starts a download through DownloadManager2 and another through
                    // UpdateFileHelper.downloadApk, and the countdown on the activity tracks only
                    // the latter's id.
                    DownloadManager2.getInstance().setEnabled(true).download(downloadConfig)
                    downloadId = UpdateFileHelper.downloadApk(context!!)
                    DialogManager.getInstance().showCountdown(activity, downloadId)
                    dismiss()
                } else {
                    //权限获取失败
                    ToastUtils.showShort("请去应用设置内开启读写权限")
                    // Opens the app's permission settings so the user can grant storage access by
                    // hand before trying again.
                    StatusBarUtils.openPermissionSettings(context!!)
                    dismiss()
                }
            }
        })
        this.permissionHelper?.requestPermissions(
            this.REQUEST_PERMISSION_STORAGE, this.PERMISSIONS
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards every result to the helper, and before the first update tap the helper is null,
        // so the result is dropped.
        this.permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
