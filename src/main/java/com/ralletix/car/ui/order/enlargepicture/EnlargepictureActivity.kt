/*
 * Shows a full-screen picture from a path passed in the launching intent, and can also upload a
 * bitmap as JPEG to cloud storage. getTimeStamp asks the presenter for an upload token keyed by a
 * timestamp. The presenter answers through getFileToken, which compresses the bitmap and passes
 * the bytes to upImage. The completion callback then loads the stored image into the same view or
 * shows a toast. Tapping iv_look closes the screen.
 */
package com.ralletix.car.ui.order.enlargepicture

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.ralletix.car.R
import com.ralletix.car.app.AppConstants
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.ToastUtils
import java.io.ByteArrayOutputStream
import kotlinx.android.synthetic.main.activity_enlargepicture.*
import org.json.JSONObject

class EnlargepictureActivity : MVPBaseActivity<EnlargepictureContract.View, EnlargepicturePresenter>(), EnlargepictureContract.View {
    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }
    private var imageBitmap: Bitmap? = null
    var url:String?=null
    override fun getLayout(): Int = R.layout.activity_enlargepicture

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarVisibility(8)
        iv_look.setOnClickListener(this)
        mTitleBarLine.visibility = View.GONE
        initViews()
    }
    fun initViews(){
        //获取当前intent
        val intent = intent
        //获取字符串
        val path = intent.getStringExtra("picture")
        // The "picture" extra is parsed as a URI string and set on the view directly, not through
        // ImageLoader.
        val uri: Uri = Uri .parse(path);

        iv_enlarge.setImageURI(uri)
    }
    override fun getTimeStamp() {
        val map: MutableMap<String, String> = ArrayMap()
        map["timestamp"] = "" + AppConstants.timeStamp
        mPresenter.getFileToken(map)
    }
    /**
     * 上传图片
     */
    override fun getFileToken(token: String) {
        val baos = ByteArrayOutputStream()
        // Quality 100 keeps full JPEG quality, and the whole encoded image is held in memory
        // before the upload starts.
        imageBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val b = baos.toByteArray()
        upImage(b, token)
    }
    private fun upImage(data: ByteArray, token: String) {
        // Bodies over 1 MiB are sent in 512 KiB chunks. When the car.upload.host system property
        // is set, uploads go to that single host without HTTPS; otherwise they use zone0 over
        // HTTPS.
        val configuration = Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(System.getProperty("car.upload.host") == null) // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(System.getProperty("car.upload.host")?.let { FixedZone(arrayOf(it)) } ?: FixedZone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build()
        val uploadManager = UploadManager(configuration)
        // A null key lets the server name the object, and the key it returns in the JSON response
        // is appended to the image base URL for display.
        uploadManager.put(data, null, token, UpCompletionHandler { key: String?, info: ResponseInfo?, jsonObject: JSONObject ->
            if (info!!.isOK) {
                ImageLoader.load(context, iv_enlarge, "http://img.example/" + jsonObject.getString("key"))
                } else {
                ToastUtils.showShort("图片加载失败")

            }
            }, null)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_left_titlebar_container -> onBackPressed()
            R.id.iv_look -> finish()
            else -> super.onClick(v)
        }
    }
    protected override fun createPresenter(): EnlargepicturePresenter? {
        return EnlargepicturePresenter()
    }
}
