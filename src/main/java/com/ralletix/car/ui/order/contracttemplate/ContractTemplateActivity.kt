/*
 * Shows a rental contract or vehicle pickup sheet web page in a WebView, chosen by the "type"
 * intent extra. onCreate picks the title and address for that type and hands the address to
 * showView. showView configures the WebView, starts the load and attaches a WebChromeClient that
 * calls showContent() when progress reaches 100. The presenter adds no behaviour, so all the logic
 * is here.
 */
package com.ralletix.car.ui.order.contracttemplate

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.ralletix.car.R
import com.ralletix.car.mvp.MVPBaseActivity

/**
 * 合同模板
 */
class ContractTemplateActivity : MVPBaseActivity<ContractTemplateContract.View, ContractTemplatePresenter>(), ContractTemplateContract.View {

    /**
     * Defaults to 1, and onCreate overwrites it from the "type" extra with the same fallback.
     */
    private var intentType = 1

    override fun createPresenter(): ContractTemplatePresenter {
        return ContractTemplatePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loading state is set before super.onCreate runs, and the progress callback in showView
        // later calls showContent().
        setLoading(true)
        super.onCreate(savedInstanceState)
        intentType = intent.getIntExtra("type", 1)
        mTitleBarLine.visibility = View.VISIBLE
        // Types 1 and 2 load the rental contract page, and type 2 adds the orderNo and "leixing"
        // extras as query values. Types 3 and 4 load the pickup sheet for orderNo with type=0 or
        // type=1. Any other value loads nothing.
        when (intentType) {
            1 -> {
                setTitleText2("汽车租赁合同")
                showView("https://m.contracts.example/h5/view/rent-contract.html")
            }
            2 -> {
                setTitleText2("汽车租赁合同")
                showView("https://m.contracts.example/h5/view/rent-contract.html#/?orderNo=" + intent.getStringExtra("orderNo") + "&&" + "type=" + intent.getStringExtra("leixing"))
            }
            3 -> {
                setTitleText2("提车单")
                showView("https://m.contracts.example/h5/view/review-sheet.html#/?orderNo=" + intent.getStringExtra("orderNo") + "&&" + "type=0")
            }
            4 -> {
                setTitleText2("提车单")
                showView("https://m.contracts.example/h5/view/review-sheet.html#/?orderNo=" + intent.getStringExtra("orderNo") + "&&" + "type=1")
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showView(loadUrl: String) {
        val webSettings = findViewById<WebView>(R.id.mImageView).settings
        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setDisplayZoomControls(true)
        findViewById<WebView>(R.id.mImageView).loadUrl(loadUrl)
        with(findViewById<WebView>(R.id.mImageView)){
            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (newProgress == 100) showContent()
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_template_contract
    }


}
