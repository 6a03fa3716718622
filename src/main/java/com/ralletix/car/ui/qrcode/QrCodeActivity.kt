/*
 * Scans a QR code either live from the camera or from an image picked in the gallery, turns its
 * text into an id with QrCodeNavigator.parseId, stores that id as the user's auditcode and asks
 * the presenter to fetch the matching LoanAuditBean. The presenter answers through getBuyCarInfo,
 * which opens the result screen and finishes, or through showMessage, which fills the one shared
 * dialog. The scanner view reads one code per decodeSingle call. The camera callback and the
 * gallery path pause it first, and closing the dialog resumes it and arms a new single decode. The
 * camera permission is requested in onCreate, and a refusal sends the user to the app settings.
 */
package com.ralletix.car.ui.qrcode

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.google.zxing.common.HybridBinarizer
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.ralletix.car.R
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.RuntimePermissionHelper
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.util.ToastUtils

import kotlinx.android.synthetic.main.activity_code_qr.*

import java.io.IOException

class QrCodeActivity : MVPBaseActivity<QrCodeContract.View2, QrCodePresenter>(), DecoratedBarcodeView.TorchListener, QrCodeContract.View2 {
    private var permissionHelper: RuntimePermissionHelper? = null
    /**
     * Built once in onCreate and reused for every error. showMessage and the scan callback only
     * change its text before showing it.
     */
    private var dialogLocation: Dialog? = null
    private var tvContent: TextView? = null

    /**
     * Only the camera is requested; reading the picked image relies on the chooser's content URI.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA)
    override fun createPresenter(): QrCodePresenter {
        return QrCodePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_code_qr;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setRightBarText("相册")
        setTitleText2("二维码扫描")
        addPermission()
        dialogLoctionInit()
        // Registering this activity as torch listener is what keeps isTorch in step with the real
        // torch state.
        barcode_scanner.setTorchListener(this)
        iv_torch.setOnClickListener(this)
        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            iv_torch.visibility = View.GONE
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onClick(v: View?) {
        if (v!!.id == R.id.ll_base_right_titlebar_container) {
            var intent = Intent()

            // Below API 19 the picker uses GET_CONTENT; later versions use PICK. Both are limited
            // to images.
            if (Build.VERSION.SDK_INT < 19) {
                intent.action = Intent.ACTION_GET_CONTENT
            } else {
                intent.action = Intent.ACTION_PICK
            }
            intent.type = "image/*"
            // The same request code is checked in onActivityResult, so other results are ignored
            // there.
            startActivityForResult(
                    Intent.createChooser(intent, "选择二维码图片"),
                    49374
            )
        } else if (v.id == R.id.iv_torch) {
            // Here true means the torch is off, so a tap turns it on and swaps the icon. The
            // listener then flips the flag for the next tap.
            if (isTorch) {
                iv_torch.setImageResource(R.mipmap.ic_deng_2)
                barcode_scanner.setTorchOn()
            } else {
                iv_torch.setImageResource(R.mipmap.ic_deng)
                barcode_scanner.setTorchOff()
            }
        } else {
            super.onClick(v)
        }
    }

    private fun addPermission() {
        permissionHelper = RuntimePermissionHelper(this, object : RuntimePermissionHelper.PermissionCallback {
            override fun onPermissionResult(requestCode: Int, result: Int, requested: Array<out String>) {
                // Only this helper request is handled. If the camera is still not granted after
                // the answer, the user is sent to settings, since the live scan cannot run.
                if (requestCode == 10004) {

                    if (!permissionHelper!!.hasPermissions(permissions)) {
                        ToastUtils.showShort("请去应用设置内开启拍照权限")
                        StatusBarUtils.openPermissionSettings(context)
                    }
                }
            }
        })
        permissionHelper!!.requestPermissions(10004, permissions)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding is required because the helper's callback fires only from this call.
        permissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 49374) {
            // Pausing stops the live decoder so it cannot report a camera code while the picked
            // image is being handled.
            barcode_scanner.pause()
            val uri1 = data!!.data
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri1)
                // The full-size bitmap is scaled down first, so the pixel array below stays near
                // 160000 entries.
                val smallerBitmap = getSmallerBitmap(bitmap)
                val width = smallerBitmap.width
                val hight = smallerBitmap.height
                val pixes = IntArray(width * hight)
                smallerBitmap.getPixels(pixes, 0, width, 0, 0, width, hight)
                val source = RGBLuminanceSource(width, hight, pixes)
                // HybridBinarizer turns the luminance values into black and white, and
                // MultiFormatReader then tries all the formats it supports.
                val binaryBitmap = com.google.zxing.BinaryBitmap(HybridBinarizer(source))
                val reader = MultiFormatReader()
                try {
                    val result = reader.decode(binaryBitmap)
                    val buyCarId = QrCodeNavigator.parseId(result.text)
                    UserInfoManager.getInstance().auditcode = buyCarId
                    presenter.setBuyCarInfo()
                } catch (e: NotFoundException) {
                    ToastUtils.showLong("未发现二维码")
                } catch (e: ChecksumException) {
                    e.printStackTrace()
                    showMessage("照片中未识别到二维码")
                } catch (e: FormatException) {
                    e.printStackTrace()
                    showMessage("照片中未识别到二维码")
                } catch (e: Exception) {
                    showMessage("非示例商家门店二维码")
                }

            } catch (e: IOException) {
                e.printStackTrace()
                showMessage("图片读取失败")
            }
        }
    }

    private fun getSmallerBitmap(bitmap: Bitmap): Bitmap {
        var smallBitmap = bitmap
        // The integer division gives how many times the image exceeds 160000 pixels. 800x400 gives
        // 2, while anything under 320000 pixels gives 0 or 1 and is left as is.
        val size = bitmap.width * bitmap.height / 160000
        if (size > 1) {
            val matrix = Matrix()
            // Each side is scaled by 1/sqrt(size), which divides the area by size. For 4000x3000,
            // size is 75 and the scale is about 0.1155, giving about 462x346, close to 160000
            // pixels.
            matrix.postScale((1 / Math.sqrt(size.toDouble())).toFloat(), (1 / Math.sqrt(size.toDouble())).toFloat()/*长和宽放大缩小的比例*/)
            smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return smallBitmap
    }

    private fun dialogLoctionInit() {
        dialogLocation = Dialog(context)
        dialogLocation!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //4.将我们自定义的布局文件作为弹出框的Content,添加到dialog中
        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_wish, findViewById<View>(android.R.id.content) as ViewGroup, false)
        dialogLocation!!.setContentView(customView)
        val positiveButton = customView.findViewById<View>(R.id.tv_confirm) as TextView
        val negativeButton = customView.findViewById<View>(R.id.tv_cancel) as TextView
        tvContent = customView.findViewById<View>(R.id.tv_content) as TextView
        negativeButton.visibility = View.GONE
        //5.为按钮绑定点击事件监听器
        positiveButton.setOnClickListener {
            barcode_scanner.resume()
            barcode_scanner.decodeSingle(callback)
            dialogLocation!!.dismiss()
        }
        // Any dismiss, including back or touching outside, restarts the camera and arms one more
        // decode. Without it the scanner would stay paused after an error.
        dialogLocation!!.setOnDismissListener {
            barcode_scanner.resume()
            barcode_scanner.decodeSingle(callback)
        }
    }

    /**
     * Each decodeSingle call delivers at most one result here, so scanning stops until it is armed
     * again.
     */
    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult): Unit {
            barcode_scanner.pause()
            // An empty result is treated like an unreadable code; the dialog's dismiss path then
            // restarts scanning.
            if (result.text == null) {
                tvContent!!.text = "照片中未识别到二维码"
                dialogLocation!!.show()
                return
            }
            try {
                val buyCarId = QrCodeNavigator.parseId(result.text)
                UserInfoManager.getInstance().auditcode = buyCarId
                presenter.setBuyCarInfo()
            } catch (e: Exception) {
                tvContent?.text = "非示例商家门店二维码"
                dialogLocation?.show()
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {

        }
    }

    /**
     * Starts true; onTorchOn() and onTorchOff() from the torch listener registered in onCreate update it, and the
     * torch button icon follows it.
     */
    private var isTorch = true
    override fun onTorchOn() {
        isTorch = false
    }

    override fun onTorchOff() {
        isTorch = true
    }

    /**
     * Check if the device's camera has a Flashlight.
     * @return true if there is Flashlight, otherwise false.
     */
    private fun hasFlash(): Boolean {
        return applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    override fun onResume() {
        super.onResume()
        barcode_scanner.resume()
        // Arming a single decode on every resume restarts scanning after returning from the picker
        // or from the background.
        barcode_scanner.decodeSingle(callback)
    }

    override fun onPause() {
        super.onPause()
        barcode_scanner.pause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets first chance at key events, such as volume keys for the torch,
        // before the activity default.
        return barcode_scanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun getBuyCarInfo(data: LoanAuditBean) {
        if (data.orderSellerType == "DEALER") {
            ActivityLauncher.openResult(context, data)
        } else {
            ActivityLauncher.openResult(context, data)
        }
        finish()
    }

    /**
     * The dialog is shown only if it is not already open, so a second message just replaces the
     * text.
     */
    override fun showMessage(msg: String) {
        tvContent!!.text = msg
        if (!dialogLocation!!.isShowing) {
            dialogLocation!!.show()
        }
    }

    companion object
}
