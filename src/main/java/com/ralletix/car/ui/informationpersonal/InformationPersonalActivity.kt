/*
 * Shows the logged-in user's profile (phone, nickname, avatar, gender, birthday, city, address)
 * and lets each field be edited. onCreate fills the labels from the cached UserInfoManager record
 * and builds the photo, gender and birthday pickers, and onClick opens those pickers or other
 * screens. Each edit updates the label and the cached record, then sends a map of only the changed
 * key through presenter.putUserInfo. The avatar change runs in a set order: permission, photo
 * dialog, camera or album, crop, decode small.jpg, presenter.setTimeStamp, the getTimeStamp
 * callback, presenter.setFileToken, the getFileToken callback, and finally upImage to the storage
 * service.
 */
package com.ralletix.car.ui.informationpersonal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.bumptech.glide.Glide
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.ralletix.car.R
import com.ralletix.car.app.LoadState
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.DateUtils
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.PhotoUtils
import com.ralletix.car.util.RuntimePermissionHelper
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.BottomDialog
import com.ralletix.car.widget.TipDialog

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.android.synthetic.main.activity_ionersonal_pinformat.*

import org.json.JSONObject

/**
 * 类描述 个人信息
 */
class InformationPersonalActivity : MVPBaseActivity<InformationPersonalContract.View, InformationPersonalPresenter>()
  , InformationPersonalContract.View {
  /*图片底部弹框*/
  private var dialog: BottomDialog? = null
  /**
   * Gender picker. It is built once in initSexDialog and shown from ll_6.
   */
  private var sexDialog: BottomDialog? = null
  /**
   * Birthday picker that shows only year, month and day. Built in initTimePopupWindow.
   */
  private var timePopupWindow: TimePickerView? = null// 选择时间滚轮
  /*拍照临时文件*/
  private var tempFile: File? = null

  /**
   * Replaced on every avatar click by addPermission. onRequestPermissionsResult needs it to be
   * non-null.
   */
  private var permissionHelper: RuntimePermissionHelper? = null

  /*头像图片*/
  private var imageBitmap: Bitmap? = null
  /**
   * Layout inflated by the base activity, whose synthetic view properties (ll_1, tv_sex,
   * iv_picture…) are used below.
   */
  override fun getLayout(): Int {
    return R.layout.activity_ionersonal_pinformat
  }

  override fun createPresenter(): InformationPersonalPresenter {
        return InformationPersonalPresenter()
    }


  /**
   * Labels left unset keep their layout text. The bottom dialogs, the time picker and customDialog
   * must be created here, before any click or activity result can use them.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    titleText = "个人信息"

    if(UserInfoManager.getInstance().userInfo != null){
      val userInfoBean = UserInfoManager.getInstance().userInfo
      if(userInfoBean.mobile != null){
        findViewById<TextView>(R.id.tv_phone).text = userInfoBean.mobile
      }
      if(userInfoBean.nickname != null){
        findViewById<TextView>(R.id.tv_name).text = userInfoBean.nickname
      }
      if(userInfoBean.headImage != null){
        ImageLoader.loadCircleUrl(context,userInfoBean.headImage,iv_picture)
      }
      // Gender is stored as "1" for male and "0" for female, matching what initSexDialog sends.
      // Any other value shows the "please select" prompt.
      if(userInfoBean.gender == "1"){
        tv_sex.text = "男"
      }else if(userInfoBean.gender == "0"){
        tv_sex.text = "女"
      }else{
        tv_sex.text = "请选择"
      }
      // A birthday of 0 counts as unset. A value such as 946684800000 is formatted as a yyyy-MM-dd
      // date.
      if(userInfoBean.birthday != 0L){
        tv_time.text = DateUtils.formatTime(userInfoBean.birthday,"yyyy-MM-dd")
      }else{
        tv_time.text = "请选择"
      }
      if(userInfoBean.city != null){
        tv_loaction.text = userInfoBean.city
      }
      val address = userInfoBean.address
      // Only a list of exactly one address shows the "edited" marker in the darker colour. Zero or
      // several entries leave the layout default.
      if(address.addressList.size == 1){
        tv_address.text = "已编辑"
        tv_address.setTextColor(ContextCompat.getColor(context, R.color.c_11131d))
      }
    }
    customDialog = TipDialog(context,"")

    // The camera writes here. The name is the current time in milliseconds, so each activity
    // instance gets its own file in the external storage root.
    tempFile = File(Environment.getExternalStorageDirectory().path, System.currentTimeMillis().toString() + ".jpg")
    showPhotoDialog()//图片底部弹框
    initSexDialog()
    initTimePopupWindow()

    ll_1.setOnClickListener(this)
    ll_6.setOnClickListener(this)
    ll_4.setOnClickListener(this)
    ll_5.setOnClickListener(this)
    ll_7.setOnClickListener(this)
    tv_name.setOnClickListener(this)
    ll_3.setOnClickListener(this)
  }

  /**
   * Runs on every return to the screen. A logged-out user is sent back at once, and otherwise the
   * presenter refreshes the profile.
   */
  override fun onResume() {
    super.onResume()
    if (UserInfoManager.getInstance().isLogin) {
      presenter.setInformationPersonal()
    }else{
      onBackPressed()
    }
  }
  /**
   * View callback: shows an "account expired, log in again" toast and opens the front screen.
   */
  override fun getInformationPersonal() {
    ToastUtils.showShort("账号已失效，请重新登录")
    ActivityLauncher.openFrontBase(this@InformationPersonalActivity)
  }

  @SuppressLint("CommitTransaction")
  override fun onClick(v: View?) {
    CommonUtils.hideKeyboard(this@InformationPersonalActivity)
    // The when-branch is chosen by the clicked view's id. Ids not listed fall through to the base
    // activity.
    when (v!!.id) {
      R.id.tv_name-> {
        ActivityLauncher.openNicknameForResult(this@InformationPersonalActivity)//昵称
      }
      R.id.ll_1-> {
        addPermission()
      }
      R.id.ll_6-> {
        // Showing a fragment that is already added would throw, so a repeat tap while the dialog
        // is up is ignored.
        if (sexDialog!!.isAdded) return
        sexDialog!!.show(supportFragmentManager.beginTransaction(), "problemDialog")
      }
      R.id.ll_7-> {
        timePopupWindow!!.show()
      }
      R.id.ll_4-> {
        ActivityLauncher.openSelectCityForResult(this@InformationPersonalActivity,1)
      }
      R.id.ll_5-> {
        ActivityLauncher.openShippingAddressForResult(this@InformationPersonalActivity)
      }
      R.id.ll_3-> {
        ActivityLauncher.openChangePhone(this@InformationPersonalActivity)
      }
      else -> super.onClick(v)
    }

  }
  private fun initTimePopupWindow() {
    //时间选择器
    timePopupWindow = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, _ ->//选中事件回调
      findViewById<TextView>(R.id.tv_time).setText(DateUtils.formatDate(date, "yyyy-MM-dd"))
      // Keeps the cached record in step with the server update. The birthday is sent and stored as
      // epoch milliseconds, the same unit onCreate formats.
      if(UserInfoManager.getInstance().userInfo != null ){
        val userInfoBean = UserInfoManager.getInstance().userInfo
        userInfoBean.birthday = date.time
      }
      val params= ArrayMap<String, Any>()
      params["birthday"] = date.time
      presenter.putUserInfo(params)
    })
      //年月日时分秒 的显示与否，不设置则默认全部显示
      .setType(booleanArrayOf(true, true, true,
        false, false, false))
      .setTitleText("请选择您的生日")
      .setDividerColor(Color.BLACK)//设置分割线的颜色
      .setTextColorCenter(Color.BLACK) //设置选中项的颜色
      .build()

  }

  /**
   * 选择性别
   */
  private fun initSexDialog() {
    val items = ArrayList<String>()
    items.add("男")
    items.add("女")
    // Item 0 maps to gender "1" and item 1 to "0". The match is done on the item text, so the
    // labels and this mapping must change together.
    sexDialog = BottomDialog.newInstance(items, 0)
    sexDialog!!.setListener(object : BottomDialog.ItemSelectListener {
      override fun onItemSelected(str: String?) {
        val params= ArrayMap<String, Any>()
        if (str == items[0]) {
          params["gender"] = "1"
          UserInfoManager.getInstance().userInfo?.setGender("1")
          findViewById<TextView>(R.id.tv_sex).setText(items[0])
        } else if (str == items[1]) {
          params["gender"] = "0"
          UserInfoManager.getInstance().userInfo?.setGender("0")
          findViewById<TextView>(R.id.tv_sex).setText(items[1])
        }
        //发送修改性别信息么接口
        presenter.putUserInfo(params)
      }
    })
  }

  /**
   * 选择图片
   */
  private fun showPhotoDialog() {
    val items = ArrayList<String>()
    items.add("拍照")
    items.add("相册")
    dialog = BottomDialog.newInstance(items, 0)
    dialog!!.setListener(object : BottomDialog.ItemSelectListener {
      // The camera writes to tempFile and the album returns a content Uri. onActivityResult crops
      // them under request codes 1 and 2.
      override fun onItemSelected(str: String) {
        if (str == items[0]) {
          PhotoUtils.takePhoto(this@InformationPersonalActivity, tempFile)
        } else if (str == items[1]) {
          PhotoUtils.openAlbum(this@InformationPersonalActivity)
        }
      }
    })
  }


  @SuppressLint("CommitTransaction")
  private fun addPermission() {
    // The photo dialog opens only when the callback reports result 0 and the helper confirms both
    // PERMISSIONS are held. Any other outcome shows a toast and opens the app's permission
    // settings.
    permissionHelper = RuntimePermissionHelper(this, object : RuntimePermissionHelper.PermissionCallback {
      override fun onPermissionResult(requestCode: Int, result: Int, permissionNames: Array<String>?) {
        if (requestCode == REQUEST_PERMISSION_PHOTO) {
          if (result == 0) {
            if (permissionHelper!!.hasPermissions(PERMISSIONS)) {
              if (dialog!!.isAdded) return
              dialog!!.show(supportFragmentManager.beginTransaction(), "problemDialog")
            } else {
              ToastUtils.showShort("请去应用设置内开启拍照权限")
              StatusBarUtils.openPermissionSettings(context)
            }
          } else {
            ToastUtils.showShort("请去应用设置内开启拍照权限")
            StatusBarUtils.openPermissionSettings(context)
          }
        }
      }
    })
    //注意一定但是重写onRequestPermissionsResult和调用super
    permissionHelper!!.requestPermissions(REQUEST_PERMISSION_PHOTO, PERMISSIONS)
  }


  /**
   * Permission results must pass through here to reach the helper's callback.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    permissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  /**
   * Sends the current LoadState.timeStamp as a string under "timestamp" so the presenter can
   * request an upload token.
   */
  override fun getTimeStamp() {
    // 获取时间戳
    val params= ArrayMap<String,String>()
    params["timestamp"] = "" + LoadState.timeStamp
    presenter.setFileToken(params)
  }

  /**
   * imageBitmap must already be set by the crop branch of onActivityResult. The image is
   * re-encoded as JPEG at quality 100 before upload.
   */
  override fun getFileToken(token: String) {
    val baos = ByteArrayOutputStream()
    imageBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    val data = baos.toByteArray()
    upImage(data, token)
  }

  @SuppressLint("Recycle")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // RESULT_OK is -1, so the custom result codes 1 and 2 handled below never fall into this
    // branch. That is why requestCode 1 means camera here but address further down.
    if (resultCode == RESULT_OK) {
      when (requestCode) {
        //启动相册
        2 -> PhotoUtils.cropImage(data!!.data, null, this)
        //启动拍照
        1 -> PhotoUtils.cropImage(null, tempFile, this)
        //裁剪
        3 -> {
          // The loading dialog stays up until the upload completes in upImage.
          customDialog!!.show()
          // The crop step leaves its output at small.jpg in the external storage root. The decoded
          // bitmap is kept for getFileToken.
          val uri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().path + "/small.jpg")
          val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
          imageBitmap = bitmap
          presenter.setTimeStamp()
        }
        else->{
        }
      }
    } else if (requestCode == 0 &&  resultCode == 1) {
      findViewById<TextView>(R.id.tv_loaction).setText(data!!.getStringExtra("name"))
      val params= ArrayMap<String, Any>()
      params["city"] = findViewById<TextView>(R.id.tv_loaction).text.toString()
      presenter.putUserInfo(params)
   UserInfoManager.getInstance().userInfo?.setCity(findViewById<TextView>(R.id.tv_loaction).text.toString())
    } else if (requestCode == 0 &&  resultCode == 2) {
      findViewById<TextView>(R.id.tv_name).setText(data!!.getStringExtra("name"))
    } else if (requestCode == 1 &&  resultCode == 1) {
      findViewById<TextView>(R.id.tv_address).setText("已编辑")
  findViewById<TextView>(R.id.tv_address).setTextColor(ContextCompat.getColor(context, R.color.c_11131d))
    }
  }


  /**
   * @describe 上传七牛云并显示头像
   */
  private fun upImage(data: ByteArray,token : String) {
    // Uploads larger than 1 MB are split into 512 KB chunks. Setting the car.upload.host property
    // sends uploads to that host over plain HTTP, and otherwise zone0 over HTTPS is used.
    val config = Configuration.Builder()
      .chunkSize(512 * 1024)
      .putThreshhold(1024 * 1024)
      .connectTimeout(10)
      .useHttps(System.getProperty("car.upload.host") == null)
      .responseTimeout(60)
      .zone(System.getProperty("car.upload.host")?.let { FixedZone(arrayOf(it)) } ?: FixedZone.zone0)
      .build()
    val uploadManager = UploadManager(config)
    // The key is null, so the stored object name is taken from the "key" field of the response
    // JSON.
    val key = null
    uploadManager.put(data, key, token, object : UpCompletionHandler {
      override fun complete(key: String?, info: ResponseInfo?, json: JSONObject?) {
        // The loading dialog is closed on both success and failure. On success the same URL is
        // sent to the server, loaded into the avatar view and cached.
        customDialog!!.dismiss()
        if(info!!.isOK()){
          val params = ArrayMap<String, Any>()
          params["headimage"] = "http://images.example/"+json!!.getString("key")
          presenter.putUserInfo(params)
          ImageLoader.loadCircleUrl(this@InformationPersonalActivity,"http://images.example/"+json.getString("key"),iv_picture)
          UserInfoManager.getInstance().userInfo?.setHeadImage("http://images.example/"+json.getString("key"))
        }else{
          ToastUtils.showShort("头像上传失败")
        }
      }
    },null)
  }

  /**
   * Visible bottom dialogs are closed when the screen loses focus, so they are not left showing on
   * return.
   */
  override fun onPause() {
    super.onPause()
    if (dialog!= null){
      if (dialog!!.isVisible){
        dialog!!.dismiss()
      }
    }
    if (sexDialog != null){
      if (sexDialog!!.isVisible){
        sexDialog!!.dismiss()
      }
    }
  }


  override fun onDestroy() {

    // Glide requests are paused only on the main thread and while the activity is neither
    // finishing nor already destroyed.
    if (com.bumptech.glide.util.Util.isOnMainThread() && !isFinishing && !isDestroyed) {
      // 主线程且页面未结束时处理 Glide 请求
      Glide.with(this).pauseAllRequests()
    }
    super.onDestroy()

  }
  /********加载框*********/
   private var customDialog :  TipDialog? = null

  /**
   * The permission request code is matched in addPermission's callback. Camera and storage write
   * access are both required, because the photo is taken into a file on external storage and the
   * cropped image is read back from there.
   */
  companion object {
    /*拍照权限请求码*/
    val REQUEST_PERMISSION_PHOTO = 20002
    private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
  }

}
