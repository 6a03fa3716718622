/*
 * Runs one screen in two modes chosen by the int extra "type", which survives recreation. With 0
 * it collects a new car's brand, plate, VIN, engine number and vehicle type and asks the presenter
 * to save them. With any other value it asks the presenter for the nearest car, fills the form
 * from it and submits a violation query. Plate input comes from two keyboard popups instead of the
 * soft keyboard: one sets the province label, and the other builds the rest of the plate in a
 * shared StringBuffer. Presenter callbacks (getNearest, getViolation, getUserCarSave) and
 * onActivityResult all write the same form fields and car-identity state.
 */
package com.ralletix.car.ui.violationinquiry.illegal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import com.bigkoo.pickerview.OptionsPickerView
import com.ralletix.car.R
import com.ralletix.car.bean.UserCar
import com.ralletix.car.bean.ViolationListBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.KeyboardPopupWindow
import kotlinx.android.synthetic.main.activity_illegal.*

class IllegalActivity : MVPBaseActivity<IllegalContract.View,
        IllegalPresenter>(), IllegalContract.View {

    // Keyboard popup built with mode 0; each key press replaces the province label rather than
    // appending to it.
    private var provincePopupWindow: KeyboardPopupWindow? = null
    // Keyboard popup built with mode 1; its keys feed stringBufferCarNum, which is the text shown
    // in tv_car_num.
    private var cityPopupWindow: KeyboardPopupWindow? = null
    // Holds the plate characters typed so far; the key listener caps it at 6, onActivityResult
    // clears and refills it, and getNearest appends the loaded plate to it.
    private var stringBufferCarNum: StringBuffer? = null
    // Centered hint popup shared by both hint buttons; ivTs is its image view, whose picture is
    // swapped before each show.
    private var mPopupWindowImageView: PopupWindow? = null
    private var ivTs: ImageView? = null
    // 0 selects add-car mode and any other value selects query mode; it is read in onCreate and
    // written to the bundle in onSaveInstanceState.
    private var mType: Int = 0
    private var optionsPickerView: OptionsPickerView<Any>? = null
    // Series id sent with both requests; it is set only from a picked or loaded car, so it stays
    // null until one arrives.
    private var carSeriesId: String? = null
    private var userCarId = ""
    // Code sent as "type"; the default "02" is the code that the picker and loaders pair with the
    // small-vehicle label.
    private var carType = "02"
    // Plate of the car last loaded or last queried; a query whose plate still equals it sends
    // userCarId.
    private var oldPlateNumber = ""
    // 1 after a nearest-car load or a finished query, 2 after a car is picked from archives; with
    // 2, a non-empty userCarId is sent even if the plate was edited.
    private var mPut = 1

    override fun createPresenter(): IllegalPresenter {
        return IllegalPresenter()
    }

    companion object {
        private val TYPE = "TYPE"
    }

    override fun getLayout(): Int {
        return R.layout.activity_illegal
    }

    // Saves the mode so onCreate takes it from the bundle instead of the intent extra after
    // recreation.
    override fun onSaveInstanceState(outState: Bundle?) {
        outState!!.putInt(TYPE, mType)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)
        // A restored bundle wins over the intent; a missing extra gives 0, which is add-car mode.
        mType = savedInstanceState?.getInt(TYPE) ?: intent.getIntExtra("type", 0)
        init()
        initPopupWindow()
    }


    private fun init() {
        // Add mode shows the form at once; query mode waits for the presenter's setNearest result
        // in getNearest. The right title bar stays disabled in both modes until getNearest enables
        // car switching.
        if (mType == 0) {
            setTitleText2("添加车辆")
            showContent()
            mRightBar.isEnabled = false
        } else {
            setTitleText2("违章查询")
            presenter.setNearest()
            mRightBar.isEnabled = false
        }
        // TYPE_NULL keeps the system keyboard closed, so the plate can only be entered through
        // cityPopupWindow.
        tv_car_num.inputType = InputType.TYPE_NULL
        //保存车牌号字符串
        stringBufferCarNum = StringBuffer()
        //省份的radiobutton
        provincePopupWindow = KeyboardPopupWindow(this, 0)
        //城市按钮的布局
        cityPopupWindow = KeyboardPopupWindow(this, 1)
        // Optional prefilled car name from the launching intent; an empty string leaves the label
        // as laid out.
        if (intent.getStringExtra("name") != null) {
            val name = intent.getStringExtra("name")
            if (name.isNotEmpty()) {
                tv_car.text = intent.getStringExtra("name")
            }
        }
        // Opening the plate keyboard disables the VIN and engine fields until the popup's dismiss
        // listener enables them again.
        tv_car_num.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                //屏蔽其他组建
                setFocusableEdit(false)
                //弹出键盘
                if (!cityPopupWindow!!.isShowing) {
                    cityPopupWindow!!.showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0)
                }
            }
        })

        //弹窗相关
        provincePopupWindow!!.setListener(object : KeyboardPopupWindow.PopupListener {
            // The label is replaced on each key, so it holds only the last key pressed.
            override fun onItemClick(title: String) {
                tv_car_name.text = title
            }

            override fun onDeleteClick() {
            }
        })
        provincePopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setFocusableEdit(true)
            }
        })
        cityPopupWindow!!.setListener(object : KeyboardPopupWindow.PopupListener {
            override fun onItemClick(title: String) {
                // Keys past 6 characters are ignored, but the label is still refreshed; e.g. with
                // 6 held, a seventh key leaves the text unchanged.
                if (stringBufferCarNum!!.length < 6) {
                    stringBufferCarNum!!.append(title)
                }
                tv_car_num.text = stringBufferCarNum!!.toString()
            }

            override fun onDeleteClick() {
                // Removes the last character; on an empty buffer it only restores the hint text.
                if (stringBufferCarNum!!.toString().isNotEmpty()) {
                    stringBufferCarNum!!.deleteCharAt(stringBufferCarNum!!.toString().length - 1)
                    tv_car_num.text = stringBufferCarNum!!.toString()
                } else {
                    tv_car_num.setHint(R.string.car_information_hint_3)
                }
            }
        })
        cityPopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setFocusableEdit(true)
            }
        })


        // All of these clicks are routed to onClick below.
        tv_car.setOnClickListener(this)
        tv_car_name.setOnClickListener(this)
        iv_dialog1.setOnClickListener(this)
        iv_dialog2.setOnClickListener(this)
        tv_add.setOnClickListener(this)
        et_car_type.setOnClickListener(this)
        iv_car_back.setOnClickListener(this)

        //条件选择器
        val b = ArrayList<String>()
        // List order fixes the picker indexes, and the selection callback maps the chosen label
        // back to a code by string match, so these labels must match the when branches exactly.
        b.add("挂车")
        b.add("大型车辆")
        b.add("小型车辆")
        b.add("新能源小车")
        b.add("新能源大车")
        optionsPickerView = OptionsPickerView.Builder(context, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(i2: Int, i3: Int, i4: Int, view2: View?) {
                et_car_type!!.text = b[i2]
                // A label with no branch would leave carType at its previous code.
                when (b[i2]) {
                    "新能源大车" -> carType = "51"
                    "新能源小车" -> carType = "52"
                    "挂车" -> carType = "15"
                    "小型车辆" -> carType = "02"
                    "大型车辆" -> carType = "01"
                }
            }
        }).setTitleText("车辆类型").build()
        // Only the first option column is filled, so i2 is the only index the callback uses.
        optionsPickerView!!.setPicker(b)
    }

    /**
     * 初始化提示框
     */
    private fun initPopupWindow() {
        // Inflated with ll_layout for layout params but not attached; the popup attaches it when
        // shown.
        val contentView = layoutInflater.inflate(R.layout.dialog_car_information, ll_layout, false)
        ivTs = contentView.findViewById(R.id.iv_ts)
        mPopupWindowImageView = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true)

        mPopupWindowImageView!!.isTouchable = true
        mPopupWindowImageView!!.isOutsideTouchable = true
        // A background drawable, even one without a bitmap, is set so that outside touches can
        // dismiss the popup.
        mPopupWindowImageView!!.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        mPopupWindowImageView!!.contentView.isFocusableInTouchMode = true
        mPopupWindowImageView!!.contentView.isFocusable = true
        // Tapping the hint image itself closes the popup.
        ivTs!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                cancelPopupWindow()
            }
        })
    }

    // Called with false when a plate keyboard opens and with true from each keyboard's dismiss
    // listener.
    private fun setFocusableEdit(focusable: Boolean) {
        et_car_sb.isEnabled = focusable
        et_fdj.isEnabled = focusable
    }

    private fun showPopupWindow() {
        // The soft keyboard is hidden first so it does not cover the centered hint; calling this
        // while the hint is already showing does nothing.
        if (mPopupWindowImageView != null && !mPopupWindowImageView!!.isShowing) {
            // hide soft input
            CommonUtils.hideKeyboard(this)
            mPopupWindowImageView!!.showAtLocation(ll_layout, Gravity.CENTER, 0, 0)
        }
    }

    private fun cancelPopupWindow() {
        if (mPopupWindowImageView != null && mPopupWindowImageView!!.isShowing) {
            mPopupWindowImageView!!.dismiss()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the brand and series picker; its "name" and "id" results are read in
            // onActivityResult.
            R.id.tv_car -> ActivityLauncher.openSelectCarBrandForResult(this, 1, "-1")
            R.id.tv_car_name -> {
                //屏蔽其他组建
                setFocusableEdit(false)
                //弹出键盘
                if (!provincePopupWindow!!.isShowing) {
                    provincePopupWindow!!.showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0)
                }
            }
            // Both hint buttons share one popup and differ only in the picture set before it is
            // shown.
            R.id.iv_dialog1 -> {
                ivTs!!.setImageResource(R.mipmap.ic_shibiehao)
                showPopupWindow()
            }
            R.id.iv_dialog2 -> {
                ivTs!!.setImageResource(R.mipmap.ic_fadongjihao)
                showPopupWindow()
            }
            R.id.tv_add -> {
                // Add mode saves the car; on success the presenter calls getUserCarSave, which
                // closes this screen with result 1.
                if (mType == 0) {
                    //添加车辆
                    if (tv_car_num.text.toString().isNotEmpty() && tv_car.text.toString().isNotEmpty() &&
                            et_car_sb.text.toString().length >= 6 && et_fdj.text.toString().length >= 6) {
                        // Reached only when plate and brand are non-empty and VIN and engine
                        // numbers have at least 6 characters; e.g. a 5-character VIN falls to the
                        // messages below.
                        val params: ArrayMap<String, Any> = ArrayMap<String, Any>()
                        params.put("carSeriesId", carSeriesId)
                        params.put("vin", et_car_sb.text.toString())
                        params.put("engineNo", et_fdj.text.toString())
                        // Add mode sends the province under "province", while query mode sends it
                        // under "plateProvince".
                        params.put("province", tv_car_name.text.toString())
                        params.put("plateNumber", tv_car_num.text.toString())
                        params.put("type", carType)
                        presenter.setUserCarSave(params)
                    } else {
                        // This branch is reached only when at least one field is empty or too short. Checks run
                        // in field order, and only the first failing one shows a message.
                        if (tv_car.text.toString().isEmpty()) {
                            ToastUtils.showShort("请选择您的品牌和车系")
                            return
                        }
                        if (tv_car_num.text.toString().isEmpty()) {
                            ToastUtils.showShort("请输入车牌号")
                            return
                        }
                        if (et_car_sb.text.toString().isEmpty()) {
                            ToastUtils.showShort("请输入车辆识别号后6位")
                            return
                        }
                        if (et_car_sb.text.toString().length < 6) {
                            ToastUtils.showShort("请输入正确的车辆识别号")
                            return
                        }

                        if (et_fdj.text.toString().isEmpty()) {
                            ToastUtils.showShort("请输入发动机号后6位")
                            return
                        }
                        if (et_fdj.text.toString().length < 6) {
                            ToastUtils.showShort("请输入正确的发动机号")
                            return
                        }
                    }
                } else {
                    // Query mode uses the same validity test as add mode but sends a violation
                    // query instead of a save.
                    if (tv_car_num.text.toString().isNotEmpty() && tv_car.text.toString().isNotEmpty() &&
                            et_car_sb.text.toString().length >= 6 && et_fdj.text.toString().length >= 6) {
                        val params: ArrayMap<String, Any> = ArrayMap<String, Any>()
                        params.put("carSeriesId", carSeriesId)
                        params.put("vin", et_car_sb.text.toString())
                        params.put("engineNo", et_fdj.text.toString())
                        params.put("plateProvince", tv_car_name.text.toString())
                        params.put("plateNumber", tv_car_num.text.toString())
                        params.put("type", carType)
                        // The id goes out when the car was picked from archives or the plate still
                        // equals oldPlateNumber; e.g. after loading A12345 and editing it to
                        // A12346, no id is sent.
                        if (userCarId.length > 0 && mPut == 2) {
                            params.put("userCarId", userCarId)
                        } else if (oldPlateNumber == tv_car_num.text.toString()) {
                            params.put("userCarId", userCarId)
                        }
                        // The query result comes back through getViolation.
                        presenter.setViolation(params)
                    } else {
                        // These checks mirror the add-mode messages above.
                        if (tv_car.text.toString().isEmpty()) {
                            ToastUtils.showShort("请选择您的品牌和车系")
                            return
                        }
                        if (tv_car_num.text.toString().isEmpty()) {
                            ToastUtils.showShort("请输入车牌号")
                            return
                        }
                        if (et_car_sb.text.toString().isEmpty()) {
                            ToastUtils.showShort("请输入车辆识别号后6位")
                            return
                        }
                        if (et_car_sb.text.toString().length < 6) {
                            ToastUtils.showShort("请输入正确的车辆识别号")
                            return
                        }

                        if (et_fdj.text.toString().isEmpty()) {
                            ToastUtils.showShort("请输入发动机号后6位")
                            return
                        }
                        if (et_fdj.text.toString().length < 6) {
                            ToastUtils.showShort("请输入正确的发动机号")
                            return
                        }
                    }
                }
            }
            R.id.ll_base_right_titlebar_container -> {
                // A car chosen in the archives comes back in onActivityResult with result code 1.
                ActivityLauncher.openCarArchivesForResult(this)
            }
            R.id.et_car_type -> {
                if (!optionsPickerView!!.isShowing) {
                    optionsPickerView!!.show()
                }
            }
            R.id.iv_car_back -> {
                // The arrow beside the type field opens the same picker as the field itself.
                if (!optionsPickerView!!.isShowing) {
                    optionsPickerView!!.show()
                }
            }
            else -> {
                // Ids not handled here go to the parent's handler.
                super.onClick(v)
            }
        }
    }

    override fun getNearest(bean: UserCar) {
        // Fills the form from the presenter's nearest car and enables switching; the plate goes
        // into the buffer that init left empty, so keyboard edits continue from it.
        mPut = 1
        stringBufferCarNum!!.append(bean.plateNumber)
        tv_add.text = getString(R.string.car_information_hint_12)
        oldPlateNumber = bean.plateNumber
        setRightTitleText("切换车辆")
        mRightBar.isEnabled = true
        userCarId = bean.id
        tv_car.text = bean.name
        tv_car_num.text = bean.plateNumber
        tv_car_name.text = bean.province
        et_car_sb.setText(bean.vin)
        et_fdj.setText(bean.engineNo)
        carSeriesId = bean.carSeriesId
        carType = bean.type
        // A code with no branch keeps the old type label even though carType takes the new code.
        when (bean.type) {
            "02" -> et_car_type.text = "小型车辆"
            "01" -> et_car_type.text = "大型车辆"
            "51" -> et_car_type.text = "新能源大车"
            "52" -> et_car_type.text = "新能源小车"
            "15" -> et_car_type.text = "挂车"
        }
    }

    override fun getViolation(list: ArrayList<ViolationListBean>?) {
        // Records the queried plate so the next query with the same plate keeps userCarId; a null
        // list means the query failed and nothing is opened.
        oldPlateNumber = tv_car_num.text.toString()
        mPut = 1
        if (list != null) {
            ActivityLauncher.openQueryResult(this, list)
        } else {
            ToastUtils.showShort("查询失败")
        }
    }

    override fun getUserCarSave() {
        // Result code 1 tells the caller that a car was saved.
        setResult(1)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 with result 2 carries a chosen brand and series; with result 1 it carries
        // a whole car from the archives.
        if (requestCode == 0 && resultCode == 2) {
            tv_car.text = data!!.getStringExtra("name")
            carSeriesId = data!!.getStringExtra("id")
        } else if (requestCode == 0 && resultCode == 1) {
            // Marks the car as picked, so the next query sends its id even if the plate is then
            // edited.
            mPut = 2
            val bean = data!!.getParcelableExtra<UserCar>("bean")
            // The buffer is cleared before appending, so the keyboard continues from the picked
            // plate rather than from older characters.
            stringBufferCarNum!!.setLength(0)
            stringBufferCarNum!!.append(bean.plateNumber)
            tv_car.text = bean.name
            userCarId = bean.id
            tv_car_num.text = bean.plateNumber
            tv_car_name.text = bean.province
            et_car_sb.setText(bean.vin)
            et_fdj.setText(bean.engineNo)
            carSeriesId = bean.carSeriesId
            carType = bean.type
            when (bean.type) {
                "02" -> et_car_type.text = "小型车辆"
                "01" -> et_car_type.text = "大型车辆"
                "51" -> et_car_type.text = "新能源大车"
                "52" -> et_car_type.text = "新能源小车"
                "15" -> et_car_type.text = "挂车"
            }
        }
    }
}
