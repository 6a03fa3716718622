/*
 * Collects a name and ID number, checks them, and submits them for real-name verification. Taps on
 * the complete button, the agreement checkbox and the agreement link all go to onClick. A valid
 * form shows a loading indicator and hands both fields as an ArrayMap to
 * RealNamePresenter.setRealname. The presenter answers through getRealname: a result of 1 saves
 * the name in UserInfoManager, opens the next screen chosen by the launching intent's "type"
 * extra, and closes this screen.
 */
package com.ralletix.car.ui.realname

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.ClearEditText

class RealNameActivity : MVPBaseActivity<RealNameContract.View, RealNamePresenter>(), RealNameContract.View
{

    override fun createPresenter(): RealNamePresenter {

        return RealNamePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_name_real
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("实名认证")
        mTitleBarLine.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_complete1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_agree1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agreement1).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view; ids not handled here fall through to the base class handler.
        when (v!!.id) {
            R.id.tv_complete1 -> {
                // Submission needs a non-empty name, an ID number longer than 10 characters and
                // the agreement ticked, so a 10-character ID is turned back.
                if (findViewById<ClearEditText>(R.id.et_name1).text.toString().length > 0
                    && findViewById<ClearEditText>(R.id.et_brank1).text.toString().length > 10
                    && findViewById<CheckBox>(R.id.cb_agree1).isChecked) {
                    showLoading()
                    apiRealName()
                } else {
                    // Only the first failing check is reported, in the order name, ID, agreement,
                    // so one tap shows at most one toast.
                    if (findViewById<ClearEditText>(R.id.et_name1).text!!.isEmpty()) {
                        ToastUtils.showShort("请输入您的姓名")
                    } else if (findViewById<ClearEditText>(R.id.et_name1).text!!.length < 2) {
                        ToastUtils.showShort("请输入正确的姓名")
                    } else if (findViewById<ClearEditText>(R.id.et_brank1).text!!.isEmpty()) {
                        ToastUtils.showShort("请输入身份证号")
                    } else if (findViewById<ClearEditText>(R.id.et_brank1).text!!.length <= 10) {
                        ToastUtils.showShort("请输入正确的身份证号")
                    } else if (!findViewById<CheckBox>(R.id.cb_agree1).isChecked) {
                        ToastUtils.showShort("请勾选协议")
                    }
                }
            }
            R.id.tv_agreement1 -> {
               // Opens the digital certificate agreement page in the in-app web page screen.
               ActivityLauncher.openWebPage(context,"https://m.carapp.example/h5/view/digital-certificate-agreement.html",0,"数字证书服务协议",false,null,null,null)
            }
            else -> super.onClick(v)
        }
    }

    private fun apiRealName() {
        // The request keys are userName and idCardNo, with values read from the inputs at the
        // moment of submission.
        var params = ArrayMap<String, Any>()
        params.put("userName", findViewById<ClearEditText>(R.id.et_name1).text.toString())
        params.put("idCardNo", findViewById<ClearEditText>(R.id.et_brank1).text.toString())
        presenter.setRealname(params)
    }

    override fun getRealname(type: Int) {
        hideLoading2()
        // Picks the next screen from the caller's extra; it is 0 when absent, so enterprise
        // qualifications is the default.
        var type1:Int=intent.getIntExtra("type",0)
        // Any result other than 1 only dismisses the loading indicator and leaves the form open
        // for another try.
        if(type==1){
            UserInfoManager.getInstance().userReallyName=findViewById<ClearEditText>(R.id.et_name1).text.toString()
            UserInfoManager.getInstance().userReally=true
            // Types other than 0, 1 and 3 open nothing, but the screen still finishes.
            when(type1){
                0->{
                    ActivityLauncher.openEnterpriseQualifications(context)
                }
                1->{
                    ActivityLauncher.openQualifications(context,0,intent.getParcelableExtra<LoanAuditBean>("LoanAuditBean"),1,null,intent.getStringExtra("carRegisteredCityCode"))
                }
                3->{
                    ActivityLauncher.openBankList(context)
                }
            }
            finish()
        }
    }
}
