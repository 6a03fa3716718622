/*
 * Shows two optional supplement entries, social security and housing fund, for one order and then
 * leads on to the order's examine result. type1Ok and type2Ok start true, and each turns false
 * once onActivityResult reports that entry submitted; clicks open an entry only while its flag is
 * true. Leaving by back or by either title-bar button asks for confirmation through a prebuilt
 * dialog while any entry is pending. Once both are done, the activity opens the examine result and
 * finishes without asking.
 */
package com.ralletix.car.ui.qrcode.supplementdata

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.Window
import android.widget.TextView
import com.evernote.android.state.State
import com.ralletix.car.R
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.activity_supplement_data.*

class SupplementDataActivity : MVPBaseActivity<SupplementDataContract.View, SupplementDataPresenter>(), SupplementDataContract.View {
    override fun getLayout(): Int {
        return R.layout.activity_supplement_data
    }

    override fun createPresenter(): SupplementDataPresenter {
        return SupplementDataPresenter()
    }
    private var dialog: Dialog? = null
    @State
    lateinit var mOrderNo: String
    // true while the social security data has not been submitted yet
    private var type1Ok = true
    // true while the housing fund data has not been submitted yet
    private var type2Ok = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start reads the intent; a recreated activity relies on the value the
        // StateSaver wrote into the Bundle.
        if (savedInstanceState == null) {
            mOrderNo = intent.getStringExtra("orderNo")
        }
        initDialog()
        initViews()
    }

    private fun initViews() {
        mTitleBarLine.visibility = View.VISIBLE
        setTitleText("补充资料")
        setLeftBarText("关闭")
        setRightBarTextColor(ContextCompat.getColor(context, R.color.c_bcbcbc))
        // The right bar stays grey and disabled until onActivityResult records a first submission.
        mRightBar.isEnabled = false

        ivWay1.setOnClickListener(this)
        ivWay1Back.setOnClickListener(this)
        ivWay2.setOnClickListener(this)
        ivWay2Back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivWay1, R.id.ivWay1Back -> {
                if (type1Ok) {
                    ActivityLauncher.openSupplementForResult(this,0)
                }else {
                    ToastUtils.showShort("您已提交社保资料")
                }
            }
            R.id.ivWay2, R.id.ivWay2Back -> {
                if (type2Ok) {
                    ActivityLauncher.openSupplementForResult(this,1)
                } else {
                    ToastUtils.showShort("您已提交公积金资料")
                }
            }
            R.id.ll_base_left_titlebar_container,R.id.ll_base_right_titlebar_container -> {
                onBackPressed()
            }
            else -> super.onClick(v)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initDialog() {
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Passing mMain with attachToRoot false gives the dialog layout its parent's layout params
        // without adding it to mMain.
        val include = layoutInflater.inflate(R.layout.dialog_setting_login, mMain, false)
        dialog?.setContentView(include)
        val tvCancel = include.findViewById<TextView>(R.id.tv_cancel)
        val tvOk: TextView = include.findViewById(R.id.tv_sure)
        val tvContent: TextView = include.findViewById(R.id.tv_content)
        tvContent.text = "确定不需要填写补充资料？完善资料\n将有效提升审核通过率哦！"
        tvCancel.setOnClickListener { dialog?.dismiss() }
        tvOk.setOnClickListener {
            dialog?.dismiss()
            ActivityLauncher.openExamineResultByOrder(context,mOrderNo)
            finish()
        }
    }

    override fun onBackPressed() {
        // Does not call super, so back never closes the screen directly; it either asks for
        // confirmation or moves on to the examine result.
        if (type1Ok || type2Ok) {
            dialog?.show()
        }else {
            ActivityLauncher.openExamineResultByOrder(context,mOrderNo)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 is handled: result 1 completes social security, result 2 completes
        // housing fund, and any other result is ignored. For example, (0,1) clears type1Ok, but
        // type2Ok is still true, so the screen stays; a later (0,2) clears both and moves on.
        if (requestCode == 0 && resultCode == 1) {
            setRightBarTextColor(ContextCompat.getColor(context, R.color.c_10131e))
            mRightBar.isEnabled = true
            ivWay1Back.setImageResource(R.mipmap.ic_supplement_ok)
            type1Ok = false
            if (!type1Ok && !type2Ok) {
                ActivityLauncher.openExamineResultByOrder(context,mOrderNo)
                finish()
            }
        } else if (requestCode == 0 && resultCode == 2) {
            setRightBarTextColor(ContextCompat.getColor(context, R.color.c_10131e))
            mRightBar.isEnabled = true
            ivWay2Back.setImageResource(R.mipmap.ic_supplement_ok)
            type2Ok = false
            if (!type1Ok && !type2Ok) {
                ActivityLauncher.openExamineResultByOrder(context,mOrderNo)
                finish()
            }
        }
    }
}
