/*
 * Shows an H5 page for supplementing the user's material. The intent extra "type" picks the social
 * flow (0) or the gjj flow (any other value). onCreate and onSituationData ask the presenter for
 * the URLs, and the presenter answers through getJumpH5Url. That method stores the redirect marker
 * and either loads the page or shows the failure state. The WebViewClient watches each navigation
 * and finishes the activity with result 1 or 2 once the marker URL is reached. Back presses step
 * through the WebView history before leaving the screen.
 */
package com.ralletix.car.ui.h5.supplement

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralletix.car.R
import com.ralletix.car.bean.SupplementUrlBean
import com.ralletix.car.mvp.MVPBaseActivity
import kotlinx.android.synthetic.main.web_h5.*

/**
 * 资料补充
 */
class SupplementActivity : MVPBaseActivity<SupplementContract.View, SupplementPresenter>(), SupplementContract.View {

    // 0 selects the social flow and every other value selects gjj; this choice sets both the
    // request key and which redirect field is compared.
    private var mType: Int = 0

    // Both markers start empty, so no navigation can count as a redirect before the presenter's
    // bean has arrived.
    private var socialRedirectUrl: String = ""
    private var gjjRedirectUrl: String = ""

    override fun createPresenter(): SupplementPresenter {
        return SupplementPresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        isLoading = true
        super.onCreate(savedInstanceState)
        mTitleBarLine.visibility = View.VISIBLE
        // A missing extra falls back to 0, which means the social flow.
        mType = intent.getIntExtra("type", 0)
        if (mType == 0) {
            presenter.setJumpH5Url("social")
        } else {
            presenter.setJumpH5Url("gjj")
        }
        webViewInit()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewInit() {
        web.settings.javaScriptEnabled = true
        web.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //缩放操作
        web.settings.setSupportZoom(true)
        //可任意比例缩放
        web.settings.useWideViewPort = true
        //和setUseWideViewPort(true)一起解决网页自适应问题
        web.settings.loadWithOverviewMode = true
        //自适应屏幕
        web.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //设置出现缩放工具是否可见,设置为true网页可以缩放
        web.settings.displayZoomControls = true
        web.settings.setAppCacheEnabled(true)
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // Picks the marker for the current flow, so a gjj marker never ends a social
                // session.
                val sffsdf = if (mType == 0) socialRedirectUrl else gjjRedirectUrl

                if (sffsdf.isNotEmpty() && url.split("?")[0].contains(sffsdf)) {
                    if (mType == 0) {
                        // Result 1 reports the social flow and result 2 the gjj flow. Returning
                        // true stops the WebView from loading the redirect page.
                        setResult(1)
                        finish()
                    } else {
                        setResult(2)
                        finish()
                    }
                    return true
                }
                return false
            }
        }


        web.webChromeClient = object : WebChromeClient() {
            // H5加载进度条
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Mirrors the page title into the title bar and clears it while no title is
                // available.
                if(view!=null&&view.title!=null&&view.title.isNotEmpty()){
                    setTitleText2(view.title)
                }else{
                    setTitleText2("")
                }
                if (progressBar2 != null) {
                    // While loading, the page is hidden behind the bar. For example, at progress
                    // 40 the bar shows 40; at 100 the bar is hidden and the WebView shown.
                    if (newProgress == 100) {
                        progressBar2.visibility = View.GONE
                        web.visibility = View.VISIBLE
                    } else {
                        progressBar2.visibility = View.VISIBLE
                        web.visibility = View.GONE
                        progressBar2.progress  = newProgress
                    }

                }
            }
        }
    }

    // Repeats the same request keyed by mType.
    override fun onSituationData() {
        super.onSituationData()
        if (mType == 0) {
            presenter.setJumpH5Url("social")
        } else {
            presenter.setJumpH5Url("gjj")
        }
    }
    override fun getLayout(): Int {
        return R.layout.web_h5
    }


    override fun getJumpH5Url(bean: SupplementUrlBean) {

        when {
            mType == 0 -> {
                // The marker is stored before loadUrl so that navigations during this load can
                // already match it.
                socialRedirectUrl = bean.socialRedirectUrl
                if (bean.socialurl != null && bean.socialurl.isNotEmpty()) {
                    web.loadUrl(bean.socialurl)
                } else {
                    // A null or empty page URL shows the failure state instead of loading.
                    showLoadFailed()
                }
            }
            else -> {
                gjjRedirectUrl = bean.gjjRedirectUrl
                if (bean.gjjurl != null && bean.gjjurl.isNotEmpty()) {
                    web.loadUrl(bean.gjjurl)
                } else {
                    showLoadFailed()
                }
            }
        }
    }


    override fun onClick(v: View) {
        when {
            // Routing the title bar's left button through onBackPressed makes it step back through
            // web history the same way.
            v.id == R.id.ll_base_left_titlebar_container -> onBackPressed()
            else -> super.onClick(v)

        }
    }

    //后退网页
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key while history remains; otherwise the base handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack() //goBack()表示返回WebView的上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onBackPressed() {

        // The activity closes only once the WebView has no earlier page.
        if (web.canGoBack()) {
            web.goBack()//返回上一页面
        } else {
            super.onBackPressed()
        }
    }


}
