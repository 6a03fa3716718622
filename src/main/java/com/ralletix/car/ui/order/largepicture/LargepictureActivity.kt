/*
 * Shows a picture loaded by ImageLoader from the "url" intent extra, with the title bar line
 * hidden. The screen closes when the image is tapped or when the title bar's back container is
 * clicked.
 */
package com.ralletix.car.ui.order.largepicture

import android.os.Bundle
import android.view.View
import com.ralletix.car.R
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.util.ImageLoader
import kotlinx.android.synthetic.main.activity_largepicture.*

class LargepictureActivity : MVPBaseActivity<LargepictureContract.View, LargepicturePresenter>(), LargepictureContract.View {
    override fun getLayout(): Int = R.layout.activity_largepicture

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarVisibility(8)
        iv_look.setOnClickListener(this)
        mTitleBarLine.visibility = View.GONE
        initViews()
    }
    fun initViews(){
        // Runs last in onCreate, after the base class has set up the layout, so iv_large can be
        // looked up here.
        ImageLoader.load(context, iv_large,intent.getStringExtra("url"))}
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_base_left_titlebar_container -> onBackPressed()
            R.id.iv_look -> finish()
            else -> super.onClick(v)
        }
    }
    // Supplies the presenter instance that the MVP base activity works with.
    protected override fun createPresenter(): LargepicturePresenter {
        return LargepicturePresenter()
    }

}
