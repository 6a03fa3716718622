/*
 * Edits the user's nickname: the field starts with the cached nickname, the right title-bar button
 * sends the text to the presenter, and after the presenter reports success the cached copy is
 * updated, the text is returned to the caller and the screen closes.
 */
package com.ralletix.car.ui.informationpersonal.nickname

import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import com.ralletix.car.R
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.util.ToastUtils
import kotlinx.android.synthetic.main.activity_name_nick.*

class NicknameActivity : MVPBaseActivity<NicknameContract.View, NicknamePresenter>(), NicknameContract.View {
    override fun createPresenter(): NicknamePresenter = NicknamePresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("昵称")
        setRightBarText("保存")
        if (UserInfoManager.getInstance().userInfo != null) {
            mClearEditText.setText(UserInfoManager.getInstance().userInfo.nickname)
        }

    }

    override fun getUserInfo() {
        val userInfo = UserInfoManager.getInstance().userInfo
        // Reached only through the presenter's success callback; nothing changes locally when no
        // user info is cached.
        userInfo?.nickname = mClearEditText.text.toString()
        intent.putExtra("name", mClearEditText.text.toString())
        // The caller gets result code 2 with the nickname in the "name" extra.
        setResult(2, intent)
        finish()

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_base_right_titlebar_container -> {
                // Empty text sends nothing and shows a toast instead.
                if (mClearEditText.text.toString().length > 0 && mClearEditText.text.toString().length > 0) {
                    val arrayMap = ArrayMap<String, Any>()
                    arrayMap.put("nickname", mClearEditText.text.toString())
                    presenter.setUserInfo(arrayMap)
                } else if (mClearEditText.text.toString().length == 0) {
                    ToastUtils.showShort("您还未输入昵称")
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun getLayout(): Int = R.layout.activity_name_nick
}
