/*
 * Collects transfer-voucher images for an order in a grid. It uploads them one at a time to Qiniu
 * storage, then submits the order number, the amount and the joined image URLs through the
 * presenter. Images come from the archive info, the camera or the Matisse gallery picker, and the
 * picker opens only after camera and storage permissions are granted. Each image goes into the
 * adapter's image set, which the grid binds from. On submit the first image is decoded into
 * imageBitmap, and getFileToken compresses it and hands it to upImage. The completion handler then
 * adds the returned key to url and decodes the next image, or submits once all are sent.
 */
package com.ralletix.car.ui.order.voucher

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evernote.android.state.State
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.ralletix.car.R
import com.ralletix.car.app.AppConstants
import com.ralletix.car.bean.ServerArchiveInfo
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityNavigator
import com.ralletix.car.ui.dialog.AppAlertDialog1
import com.ralletix.car.util.BaseAdapter1
import com.ralletix.car.util.CameraHelper
import com.ralletix.car.util.FileProviderUtil
import com.ralletix.car.util.MatisseImageEngine
import com.ralletix.car.util.StatusBarUtils
import com.ralletix.car.util.RuntimePermissionHelper
import com.ralletix.car.util.SpacesItemDecoration
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.util.UploadArchiveImageSet
import com.ralletix.car.widget.BottomListDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_voucher.*
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import org.json.JSONObject

class VoucherActivity : MVPBaseActivity<VoucherContract.View, VoucherPresenter>(), VoucherContract.View, RuntimePermissionHelper.PermissionCallback, AppAlertDialog1.OnButtonClickListener {

    override fun createPresenter(): VoucherPresenter {
        return VoucherPresenter()
    }
    /**
     * Sends AppConstants.timeStamp, turned into a string, as the only parameter of the
     * upload-token request.
     */
    override fun getTimeStamp() {
        val p = ArrayMap<String, Any>()
        p["timestamp"] = "" + AppConstants.timeStamp
        presenter.requestToken(p)
    }

    /**
     * Encodes the image currently being uploaded as a JPEG at quality 100 and uploads the bytes
     * with the given token. imageBitmap must already hold that image: onClick sets it for the
     * first one and the upload handler sets it for the rest, otherwise the !! throws.
     */
    override fun getFileToken(token: String) {
        val baos = ByteArrayOutputStream()
        imageBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val b: ByteArray = baos.toByteArray()
        upImage(b, token)

    }

    override fun getLayout(): Int  = R.layout.activity_voucher

    /**
     * One temporary Uri slot per grid position, sized IMAGE_MAX_COUNT (20) and indexed by
     * mImageIndex; camera and gallery results are staged here before they reach the adapter.
     */
    @State
    lateinit var mTempImageUriList: Array<Uri?>

    /**
     * Decoded form of the image waiting to be uploaded; replaced before each upload.
     */
    private var imageBitmap : Bitmap ?= null
    /**
     * When true, the archive's existing images are locked in the grid through disableCount.
     */
    @State
    var mAppend: Boolean = false

    @State
    var mArchiveInfo: ServerArchiveInfo? = null

    private lateinit var mTakePhotoDialog: BottomListDialog

    private lateinit var mPermissionHelper: RuntimePermissionHelper

    /**
     * 1 makes the screen view-only: no submit button, no add cell, no delete or tap handling.
     */
    @State
    var mEditType: Int = 0

    /**
     * Grid position that was tapped to add an image; camera and gallery results are written to
     * mTempImageUriList at this index.
     */
    @State
    var mImageIndex: Int = 0

    /**
     * Raised by each image added through the picker and lowered on delete; a tap on the grid cell
     * at this position starts picking.
     */
    var number:Int=0

    /**
     * Number of images uploaded in the current submit, which is also the index of the next image
     * to decode.
     */
    var upimgnumber:Int=0
    /**
     * Comma-separated URLs of the uploaded images, built as each upload succeeds and sent as
     * pictures.
     */
    var url:String?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start allocates the slot array, so Uris brought back from saved state are
        // not replaced.
        if (savedInstanceState == null) {
            mTempImageUriList = arrayOfNulls(ImageAdapter.IMAGE_MAX_COUNT)
        }
        setTitleText("转账凭证")
        mTitleBarLine.visibility = View.VISIBLE
        mPermissionHelper = RuntimePermissionHelper(this, this)
        initViews()
    }

    private lateinit var mImageAdapter: ImageAdapter
    fun initViews() {
        mImageAdapter = ImageAdapter(mEditType)
        // Both the image and the delete icon of a cell route here, and they are told apart by view
        // id.
        mImageAdapter.onItemClickListener = object : BaseAdapter1.OnItemClickListener(rcvImages) {
            override fun onItemClick(view: View?, adapterPosition: Int) {
                when (view?.id) {
                    R.id.image -> {
                        // With two images picked, number is 2 and position 2 is the add cell; a
                        // tap on any other position opens that image full-screen.
                        if (adapterPosition == number) {
                            mImageIndex = adapterPosition
                            takePhotoWithPermissions()
                        } else {
                            ActivityNavigator.openImage(context, mImageAdapter.imageSet.images[adapterPosition].toString())
                        }

                    }
                    R.id.delete -> {
                        // Hides the delete icon of the cell about to go before deleteItem drops
                        // the image and animates the removal.
                        number--
                        val rcv = findViewById<RecyclerView>(R.id.rcvImages)
                        val layoutManager = rcv.layoutManager
                        if (layoutManager is GridLayoutManager) {
                            val view = layoutManager.findViewByPosition(adapterPosition)
                            if (view != null) {
                                val holder = ImageViewHolder(view)
                                holder.delete.visibility = View.GONE
                            }
                        }
                        (mImageAdapter as ImageAdapter).deleteItem(adapterPosition)
                    }
                }
            }
        }
        // 1: 仅查看，不可编辑
        when (mEditType) {
            1 -> btnSubmit.visibility = View.GONE
            2 -> btnSubmit.visibility = View.VISIBLE
            else -> btnSubmit.visibility = View.VISIBLE
        }
        btnSubmit.setOnClickListener(this)
        // Archive images form the starting list: each entry's image field is copied into a new
        // list that replaces the adapter's images.
        if (mArchiveInfo != null) {
            val list1 = mArchiveInfo!!.otherFileImage
            if (list1 != null) {
                val list2 = ArrayList<Any>()
                for (i in list1) {
                    list2.add(i.image)
                }
                mImageAdapter.imageSet.images = list2
            }
        }

        var baseImageCount = 0
        // In append mode the archive images cannot be deleted or tapped; for example, 3 archive
        // images lock positions 0 to 2.
        if (mAppend) {
            baseImageCount = mArchiveInfo?.otherFileImage?.size ?: 0
            mImageAdapter.disableCount = baseImageCount + ImageAdapter.BASE_IMAGE_COUNT
        }
        rcvImages.adapter = mImageAdapter
        rcvImages.setNestedScrollingEnabled(false)
        val spaceInPxOfGrid = resources.getDimensionPixelSize(R.dimen.dp_4)
        val spacesItemDecoration = SpacesItemDecoration(3, spaceInPxOfGrid, false)
        findViewById<RecyclerView>(R.id.rcvImages).addItemDecoration(spacesItemDecoration)

        val list = ArrayList<String>()
        list.add("拍照")
        list.add("相册")
        // Camera-or-gallery dialog, shown only after permissions are granted in
        // onPermissionResult.
        mTakePhotoDialog = BottomListDialog.newInstance(list, 0)
        mTakePhotoDialog.setListener(object : BottomListDialog.OnItemSelectedListener {
            override fun onItemSelected(text: String?) {
                // Options are matched by their label text, so these strings must equal the list
                // entries above. The camera stores its target Uri at mImageIndex. The gallery
                // allows up to 5 picks, returned with request code 23.
                when (text) {
                    "拍照" -> mTempImageUriList[mImageIndex] = CameraHelper.takePicture(this@VoucherActivity, FileProviderUtil.createImageUri())
                    "相册" -> Matisse.from(this@VoucherActivity)
                            .choose(MimeType.allOf())
                            .countable(true)
                            .capture(true)
                            .captureStrategy(CaptureStrategy(true, "com.ralletix.car.fileprovider"))
                            .maxSelectable(5)
                            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(MatisseImageEngine())
                            .forResult(23)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                val imageSet = mImageAdapter.imageSet
                // With nothing to upload, return before any loading state or upload starts.
                if (imageSet.images == null || imageSet.images.isEmpty()) {
                    ToastUtils.showShort("请添加图片")
                    return
                }
                showLoading()
                presenter.startUpload()


                // A null or empty list is rejected above, so entry 0 read here always exists.
                // Later images are decoded one at a time as each upload finishes.
                val myUri = Uri.parse(imageSet.images[0].toString())
                imageBitmap = contentResolver.openInputStream(myUri).use { BitmapFactory.decodeStream(it) }

                // Reset so the upload chain starts from the first image with an empty URL list.
                upimgnumber =0
                url =null


            }
            else -> super.onClick(v)
        }
    }
    /**
     * Uploads one image's bytes through a UploadManager created for this call; the completion
     * handler moves on to the next image or to the final submit.
     */
    private fun upImage(data: ByteArray, upToken:String){

        // Data above 1 MiB is sent in 512 KiB chunks. When the system property car.upload.host is
        // set, uploads go over plain HTTP to that single host; otherwise they use HTTPS and zone0.
        val cfg = Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(System.getProperty("car.upload.host") == null) // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(System.getProperty("car.upload.host")?.let { FixedZone(arrayOf(it)) } ?: FixedZone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build()
        val uploadManager = UploadManager(cfg)

        // A null key lets the storage service name the object, and the name comes back as "key" in
        // the response.
        uploadManager.put(data, null, upToken, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {

                if (info!!.isOK) {
                    // The first URL starts the list and later ones follow after a comma, so three
                    // uploads give one string of three URLs.
                    if (upimgnumber == 0) {
                        url = "http://img.cdn.example/" + response!!.getString("key")
                    } else {
                        url = url + "," + "http://img.cdn.example/" + response!!.getString("key")
                    }
                    upimgnumber++
                    val imageSet = mImageAdapter.imageSet
                    // If images remain, the next one is decoded and another upload is started;
                    // with 3 images, upimgnumber values 1 and 2 continue and 3 submits.
                    if (upimgnumber < imageSet.images.size) {
                        presenter.startUpload()
                        val myUri = Uri.parse(imageSet.images[upimgnumber].toString())
                        imageBitmap = contentResolver.openInputStream(myUri).use { BitmapFactory.decodeStream(it) }
                    } else {
                        println("上传图片了-------------$url")
                        val amount = intent.getStringExtra("amount")
                        val params = ArrayMap<String, Any?>()
                        params["orderNo"] = intent.getStringExtra("orderNo")
                        // amount comes from the launching intent as a string and is parsed to
                        // Double; the order number is passed through unchanged.
                        params["amount"] = amount.toDouble()
                        params["pictures"] = url
                        presenter.submitVoucher(params)
                    }
                } else {
                    // A failed upload ends the chain; URLs already uploaded stay in url until the
                    // next submit resets it.
                    hideLoading()
                    ToastUtils.showShort("图片上传失败")
                }
            }
        }, null)
    }

    /**
     * Type 1 means the voucher was accepted: result code 3 goes back to the caller and the screen
     * closes. Other types only clear the loading state.
     */
    override fun getVoucherImage(type: Int) {
        hideLoading()
        if (type == 1) {
            ToastUtils.showShort("图片上传成功！")
            setResult(3)
            finish()
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image)
        val delete: ImageView = itemView.findViewById(R.id.delete)
    }

    /**
     * Grid adapter over imageSet.images; in edit modes it adds one add cell at the end, within the
     * IMAGE_MAX_COUNT cap.
     */
    class ImageAdapter(private val editType: Int) : RecyclerView.Adapter<ImageViewHolder>() {
        companion object {
            const val BASE_IMAGE_COUNT = 0
            const val IMAGE_MAX_COUNT = 20
        }

        var onItemClickListener: BaseAdapter1.OnItemClickListener? = null
        val imageSet=UploadArchiveImageSet()
        var disableCount = 0

        /**
         * View-only mode shows just the images. Otherwise it shows the images plus one add cell,
         * clamped to 1 to 20: 3 images give 4 cells, while 20 images give 20 cells and no add
         * cell.
         */
        override fun getItemCount(): Int {
            return when {
                editType == 1 -> BASE_IMAGE_COUNT + (imageSet.images?.size ?: 0)
                else -> {
                    val count = BASE_IMAGE_COUNT + (imageSet.images?.size ?: 0) + 1
                    when {
                        count <= 0 -> 1
                        count <= IMAGE_MAX_COUNT -> count
                        else -> IMAGE_MAX_COUNT
                    }
                }
            }
        }

        /**
         * Null values and empty strings count as no image, so the cell gets a placeholder.
         */
        private fun isValidImage(image: Any?): Boolean {
            return image != null && (image !is String || image.isNotEmpty())
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val image = this.getItem(position)

            if (isValidImage(image)) {
                Glide.with(holder.itemView).load(image).into(holder.image)
            } else {
                // The last cell without an image is the add cell; any other empty cell gets the
                // select-photo placeholder.
                if (position == itemCount - 1) {
                    Glide.with(holder.itemView).load(R.drawable.ic_add_car_image_plus_bg).into(holder.image)
                } else {
                    Glide.with(holder.itemView).load(R.drawable.ic_car_select_photo).into(holder.image)
                }
            }

            // Bound positions are never negative, so the delete icon shows whenever the position
            // has an image, unless the checks below hide it.
            if (image == null) {
                holder.delete.visibility = View.GONE
            } else {
                if (position > -1) {
                    holder.delete.visibility = View.VISIBLE
                } else {
                    holder.delete.visibility = View.GONE
                }
            }

            if (this.editType != 1) {
                holder.delete.setOnClickListener(this.onItemClickListener)
                holder.image.setOnClickListener(this.onItemClickListener)
            } else {
                holder.delete.visibility = View.GONE
                holder.delete.setOnClickListener(null)
                holder.image.setOnClickListener(null)
            }

            // Runs last so locked archive images override the edit-mode listeners set above.
            if (position < disableCount) {
                holder.delete.visibility = View.GONE
                holder.delete.setOnClickListener(null)
                holder.image.setOnClickListener(null)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dealer_car_image_edit, parent, false)
            return ImageViewHolder(view)
        }

        /**
         * Both branches read images at the same index because BASE_IMAGE_COUNT is 0; positions
         * past the list, such as the add cell, give null.
         */
        fun getItem(position: Int): Any? {
            val image = when (position) {
                BASE_IMAGE_COUNT -> this.imageSet.images?.getOrNull((position - BASE_IMAGE_COUNT))
                else -> this.imageSet.images?.getOrNull((position - BASE_IMAGE_COUNT))
            }
            return image
        }

        /**
         * Positions map straight to list indices; an index out of range is caught and only logged.
         */
        fun deleteItem(position: Int) {
            val location = position - BASE_IMAGE_COUNT
            if (location < 0) {
                return
            }

            try {
                val currentCartSize = itemCount
                val currentImageCount = BASE_IMAGE_COUNT + (imageSet.images?.size ?: 0)
                imageSet.images?.removeAt(location)

                notifyItemRemoved(position)
                // A full grid has no add cell. After removing one of 20 images, 19 images plus the
                // add cell still make 20 cells, so the add cell is announced as inserted at
                // position 19.
                if (currentCartSize == IMAGE_MAX_COUNT && currentImageCount >= IMAGE_MAX_COUNT) {
                    notifyItemInserted(IMAGE_MAX_COUNT - 1)
                }
            } catch (ignore: IndexOutOfBoundsException) {
                ignore.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * For request 10001, the dialog opens only if both permissions are held; otherwise the user is
     * sent to the app settings with a hint.
     */
    override fun onPermissionResult(requestCode: Int, result: Int, deniedPermissions: Array<String>) {
        if (requestCode == 10001) {
            if (result == 0) {
                if (mPermissionHelper.hasPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    // Avoids showing the same dialog fragment twice.
                    if (!mTakePhotoDialog.isAdded) {
                        mTakePhotoDialog.show(supportFragmentManager, "problemDialog")
                    }
                } else {
                    StatusBarUtils.openPermissionSettings(context)
                    ToastUtils.showShort("请去应用设置内开启拍照权限")
                }
            } else {
                StatusBarUtils.openPermissionSettings(context)
                ToastUtils.showShort("请去应用设置内开启拍照权限")
            }
        }
    }

    private fun takePhotoWithPermissions() {
        mPermissionHelper.requestPermissions(10001, PERMISSIONS)
    }

    private var mTipDialog: AppAlertDialog1? = null
    /**
     * Only successful results are handled, so cancelled picks leave the images unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode)  {
                // 相册选择返回
                23 -> {
                    (0..(Matisse.obtainResult(data).size - 1)).forEach {
                        mTempImageUriList[mImageIndex] = Matisse.obtainResult(data)[it]
                        updateImageUriByIndex1()
                    }
                }
                // Camera result: uses the Uri stored at mImageIndex when the picture was
                // requested.
                1 -> updateImageUriByIndex()
                2 -> {
                    // Request 2 takes the Uri from the returned intent's data.
                    mTempImageUriList[mImageIndex] = data?.data
                    updateImageUriByIndex()
                }
            }
        }
    }

    /**
     * Puts the staged Uri at mImageIndex, replacing the image there or appending when the index is
     * past the end; for example, index 2 with two images appends. The image list is created if
     * missing.
     */
    private fun updateImageUriByIndex() {
        number++
        val uri: Uri? = mTempImageUriList[mImageIndex]
        val images = mImageAdapter.imageSet.images ?: ArrayList<Any>().also { mImageAdapter.imageSet.images = it }
        val index = mImageIndex + ImageAdapter.BASE_IMAGE_COUNT
        val currentImage = images.getOrNull(index)
        if (uri != null) {
            if (currentImage == null) {
                images.add(uri)
            } else {
                images.removeAt(index)
                images.add(index, uri)
            }
            (mImageAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).notifyDataSetChanged()
        }
    }

    // 追加到列表末尾，不替换已有图片
    private fun updateImageUriByIndex1() {
        // Each gallery pick raises number by one.
        number++
        val uri: Uri? = mTempImageUriList[mImageIndex]
        val images = mImageAdapter.imageSet.images ?: ArrayList<Any>().also { mImageAdapter.imageSet.images = it }
        val index = mImageIndex + ImageAdapter.BASE_IMAGE_COUNT
        images.getOrNull(index)
        if (uri != null) {
            images.add(uri)
            (mImageAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).notifyDataSetChanged()
        }
    }

    /**
     * Every button only dismisses the dialog.
     */
    override fun onButtonClick(dialog: AppAlertDialog1?, v: View?) {
        when(v?.id) {

        }
        dialog?.dismissAllowingStateLoss()
    }

    /**
     * Camera and external-storage permissions, requested together before an image is picked.
     */
    companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
