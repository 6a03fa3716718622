/*
 * Hosts SelectCarFragment as a search-results screen, passing it the intent's "title" extra.
 * Filter choices live in the shared UserInfoManager singleton, so they are reset both when the
 * screen opens and when it closes. Closing also clears isSearchFinish and returns result code 2.
 * The back key is routed through setFinish, and activity results that carry data are forwarded to
 * the fragment.
 */
package com.ralletix.car.ui.search

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.KeyEvent
import com.ralletix.car.R
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.ui.selectcar.SelectCarFragment
import com.ralletix.car.util.StatusBarUtils

/**
 * @Description: 搜索结果页
 */
class SearchCarResultActivity : FragmentActivity() {
    private var mSearchFragment: SelectCarFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.setTransparentStatusBar(this, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_car_search)
        //清空原有数据
        initPrerequisiteBeanResult()
        val intentKey = intent.getStringExtra("title")
        // The first argument 1 and the title extra go to the fragment; replace swaps out whatever
        // fragment the container already holds.
        mSearchFragment = SelectCarFragment.newInstance(1, intentKey)
        supportFragmentManager.beginTransaction().replace(R.id.mWindowInsetsFrameLayout, mSearchFragment!!).commit()
    }

    /**
     * @Description: 退出搜索
     */
    fun setFinish() {
        UserInfoManager.getInstance().isSearchFinish = false
        // Reset again on exit so the shared selections are back at their defaults for whoever
        // reads them next.
        initPrerequisiteBeanResult()
        setResult(2)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results whose data is null are not passed on, so the fragment sees only results carrying
        // an Intent.
        if (mSearchFragment != null && data != null) mSearchFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back press, so the default handling does not run alongside
        // setFinish's reset and result code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * @Description: 搜索之后, 重置搜索条件(搜索完成回来之后, 选车的状态都是选定的, 如果需要再重新选车, 就需要初始化选项)
     */
    private fun initPrerequisiteBeanResult() {
        // Each of the four groups (level, gearbox, monthly, advance) is handled only when
        // non-null: all options are set hidden, then the first is marked shown, so a group of
        // three options ends as shown, hidden, hidden.
        if (UserInfoManager.getInstance().getPrerequisiteBeanResult() != null) {
            /** 级别 */
            if (UserInfoManager.getInstance().prerequisiteBeanResult.level != null) {
                for (levelResult in UserInfoManager.getInstance().prerequisiteBeanResult.level) {
                    levelResult.isShow = false
                }
                val byteBeans = UserInfoManager.getInstance().prerequisiteBeanResult.level!!
                byteBeans[0].isShow = true
            }
            /** 变速箱 */
            if (UserInfoManager.getInstance().prerequisiteBeanResult.gearbox != null) {
                for (levelResult in UserInfoManager.getInstance().prerequisiteBeanResult.gearbox) {
                    levelResult.isShow = false
                }
                val byteBeans = UserInfoManager.getInstance().prerequisiteBeanResult.gearbox!!
                byteBeans[0].isShow = true
            }
            /** 月供 */
            if (UserInfoManager.getInstance().prerequisiteBeanResult.monthly != null) {
                for (levelResult in UserInfoManager.getInstance().prerequisiteBeanResult.monthly) {
                    levelResult.isShow = false
                }
                val byteBeans = UserInfoManager.getInstance().prerequisiteBeanResult.monthly!!
                byteBeans[0].isShow = true
            }
            /** 首付 */
            if (UserInfoManager.getInstance().prerequisiteBeanResult.advance != null) {
                for (levelResult in UserInfoManager.getInstance().prerequisiteBeanResult.advance) {
                    levelResult.isShow = false
                }
                val byteBeans = UserInfoManager.getInstance().prerequisiteBeanResult.advance!!
                byteBeans[0].isShow = true
            }
        }
    }
}
