/*
 * Shows the user's bank cards in a list and lets them pick a default repayment card. The
 * presenter's setAccounts call loads the cards, and getAccounts receives them, switching between
 * the list and an empty-state view. Tapping a non-default card stores its id in brankId and opens
 * a confirmation dialog; confirming sends that id to setUserSignChange, and getUserSignChange then
 * reloads the list. Adding a card opens another screen for a result, and a matching result also
 * reloads. initDialogTwo must run before any item tap or back press, since both use the lateinit
 * dialogTwo.
 */
package com.ralletix.car.ui.branklist

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ImageLoader
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.util.BaseAdapter1
import com.ralletix.car.widget.recyclerview.ViewHolder
import kotlinx.android.synthetic.main.activity_brank_list.*
import java.util.ArrayList

class BankListActivity : MVPBaseActivity<BankListContract.View, BankListPresenter>(), BankListContract.View {
    private lateinit var mMenuAdapter: MenuAdapter

    private lateinit var brankId: String

    private lateinit var dialogTwo: Dialog

    override fun createPresenter(): BankListPresenter {
        return BankListPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_brank_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLoading(true)
        super.onCreate(savedInstanceState)

        setTitleText2("银行卡管理")
        mTitleBarLine.visibility = View.VISIBLE
        // Builds dialogTwo here, before the item listener is attached, so the lateinit field is
        // set before any tap or back press reads it.
        initDialogTwo()

        setRightBarText("支持银行")
        tv_addbank.setOnClickListener(this)
        tv_addbank1.setOnClickListener(this)
        mMenuAdapter = MenuAdapter(context)
        recyclerview_view.adapter = mMenuAdapter
        // Starts the first load; the cards arrive later through getAccounts.
        mPresenter.setAccounts()

        mMenuAdapter.setOnItemClickListener(object : BaseAdapter1.OnItemClickListener(recyclerview_view) {
            override fun onItemClick(view: View?, position: Int) {
                // brankId keeps the tapped card's id while the dialog is open, until the user
                // confirms or cancels.
                brankId = mMenuAdapter.getItem(position).id
                dialogTwo.show()
            }

        })
    }

    private fun initDialogTwo() {
        dialogTwo = Dialog(this)
        dialogTwo.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogTwo.setCanceledOnTouchOutside(false)

        // Inflates against mConstraintLayout with attachToRoot false, so the view gets that
        // parent's layout params but is not added to it; the dialog takes it as its content.
        val view = layoutInflater.inflate(R.layout.dialog_setting_login, mConstraintLayout, false)
        dialogTwo.setContentView(view)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvOk = view.findViewById<TextView>(R.id.tv_sure)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.setText("确定将此卡更换成默认还款卡？")
        cancel.setText("取消")
        tvOk.setText("确定")
        cancel.setOnClickListener { v: View ->
            brankId = ""
            dialogTwo.dismiss()
        }
        tvOk.setOnClickListener {
            dialogTwo.dismiss()
            // The request map has the single key "id", holding the card chosen in the list.
            val map = ArrayMap<String, Any>()
            map.put("id", brankId)
            mPresenter.setUserSignChange(map)
        }
    }

    override fun onBackPressed() {
        // Backing out while the dialog shows clears the pending id, just as Cancel does.
        if (dialogTwo.isShowing) {
            brankId = ""
        }

        super.onBackPressed()
    }


    /**
     * Binds one AccountsBrankBean per row. Because it is a nested class, not an inner one, it
     * takes the Context it needs for image loading as a constructor argument.
     */
    class MenuAdapter(val context: Context) : BaseAdapter1<AccountsBrankBean>() {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_brank_list
        }

        override fun createViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean: AccountsBrankBean = getItem(position)
            // card backgrounds cycle through four colours
            when (position % 4) {
                0 -> holder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.ic_brank_bg_red)
                1 -> holder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.ic_brank_bg_blue)
                2 -> holder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.ic_brank_bg_green)
                3 -> holder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.ic_brank_bg_yellow)
            }

            // The logo loads only when it is non-null, not the literal text "null" and non-empty.
            // Otherwise the icon view is left untouched and keeps whatever image it already held.
            if (bean.getLogo() != null && bean.getLogo() != "null" && bean.getLogo().length > 0) {
                ImageLoader.loadUrl(context, holder.itemView.findViewById<ImageView>(R.id.image_bank_icon), bean.getLogo())
            }

            var acquiescence:Boolean =bean.acquiescence
            if(acquiescence){
                holder.itemView.findViewById<TextView>(R.id.tv_acquiescence).setText("默认还款卡")
                holder.itemView.findViewById<ImageView>(R.id.ic_select).setImageResource(R.mipmap.ic_brank_select_yes)
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_acquiescence).setText("设置默认卡")
                holder.itemView.findViewById<ImageView>(R.id.ic_select).setImageResource(R.mipmap.ic_brank_select_no)
            }

            holder.itemView.findViewById<TextView>(R.id.tv_bankcard_name).setText(bean.getBankName())
            // Type "2" shows the savings-card label and "3" shows the credit-card label. Any other
            // value leaves the label text as it was.
            if(bean.type == "2"){
                holder.itemView.findViewById<TextView>(R.id.tv_card_type).setText("储蓄卡")
            }else if(bean.type == "3"){
                holder.itemView.findViewById<TextView>(R.id.tv_card_type).setText("信用卡")
            }
            holder.itemView.findViewById<TextView>(R.id.tv_card_number).setText(bean.getBankCardNo())
            // Only non-default cards get the click listener. A default card's listener is set to
            // null so a recycled row cannot keep an old one.
            if(!bean.acquiescence){
                holder.itemView.setOnClickListener(onItemClickListener)
            }else{
                holder.itemView.setOnClickListener(null)
            }

        }

    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            // Passes whether any card already exists, so the opened screen can tell a first card
            // from a later one.
            R.id.tv_addbank, R.id.tv_addbank1 -> ActivityLauncher.openBankForResult(this@BankListActivity, mMenuAdapter.items.size > 0)
            R.id.ll_base_right_titlebar_container ->
                ActivityLauncher.openSupportBankCard(this@BankListActivity)

            else -> super.onClick(v)
        }
    }

    /**
     * Called once the default card has been changed. It shows a toast and the loading view, then
     * reloads so the badges and click listeners are bound again.
     */
    override fun getUserSignChange() {
        ToastUtils.showShort("已设为默认还款卡")
        showLoadingView()
        mPresenter.setAccounts()
    }

    override fun onSituationData() {
        super.onSituationData()
        mPresenter.setAccounts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 together with result code 1 triggers a reload. Any other result
        // leaves the list as it was.
        if (requestCode == 1 && resultCode == 1) {
            showLoadingView()
            mPresenter.setAccounts()
        }
    }

    override fun getAccounts(data: ArrayList<AccountsBrankBean>) {
        // Clearing first stops a reload from appending to the old rows. The two add buttons swap
        // places depending on whether any cards came back.
        mMenuAdapter.clear()
        if (data.size > 0) {
            recyclerview_view.visibility = View.VISIBLE
            tv_no_data.visibility = View.GONE
            tv_addbank.visibility = View.GONE
            tv_addbank1.visibility = View.VISIBLE
            mMenuAdapter.addAll(data)
            mMenuAdapter.notifyDataSetChanged()
        } else {
            recyclerview_view.visibility = View.GONE
            tv_no_data.visibility = View.VISIBLE
            tv_addbank.visibility = View.VISIBLE
            tv_addbank1.visibility = View.GONE
        }
    }
}
