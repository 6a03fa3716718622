/*
 * Search screen that offers stored history tags, hot-search tags and a live suggestion list, and
 * sends any chosen keyword to the result screen. Typed text drives the view: non-empty text hides
 * the history panel, shows the suggestion RecyclerView and asks the presenter for matches, while
 * empty text does the reverse and clears the suggestions. Every way of picking a keyword (IME
 * search, history tag, hot tag or suggestion row) stores it as the shared last keyword in
 * UserInfoManager, adds it to the history, reloads the history tags and opens the result screen.
 * The history itself lives in ListDataSave under the key "data", and mNewDatas is only a copy that
 * addNewTagFlowLayout reloads from it.
 */
package com.ralletix.car.ui.search

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.AutocompleteBean
import com.ralletix.car.bean.HotSearchesBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.ralletix.car.ui.UiNavigator
import com.ralletix.car.util.CommonUtils
import com.ralletix.car.util.ListDataSave
import com.ralletix.car.util.ToastUtils
import com.ralletix.car.widget.ClearEditText
import com.ralletix.car.widget.recyclerview.DividerItemDecoration
import com.ralletix.car.widget.recyclerview.ItemClickListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class SearchActivity : MVPBaseActivity<SearchContract.View, SearchPresenter>(), SearchContract.View {
    override fun createPresenter(): SearchPresenter? {
        return SearchPresenter()
    }

    /**
     * 搜索历史存储
     */
    private var mListDataSave: ListDataSave? = null

    /**
     * 历史搜索和热门搜索标签数据
     */
    private var mNewDatas: ArrayList<String>? = null
    /**
     * Hot-search keywords shown as tags; tag click positions index straight into this list, so it
     * must match what mHotTagAdapter was built from.
     */
    private var mHotDatas: ArrayList<String>? = null
    /**
     * 标签适配器
     */
    private var mNewTagAdapter: TagAdapter<String>? = null

    private var mHotTagAdapter: TagAdapter<String>? = null


    override fun getLayout(): Int {
        return R.layout.activity_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomTitleLayout(R.layout.activity_search_header)

        initView()

        initListener()
    }

    /**
     * Suggestion list adapter; stays empty until a presenter callback fills it.
     */
    private var mSearchAdapter: SearchAdapter? = null
    /**
     * Fields must be set up in this order: mListDataSave and mNewDatas have to exist before
     * addNewTagFlowLayout, which dereferences both with !!.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_change).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener(this)

        mHotDatas = arrayListOf()
        // Hot searches cached in UserInfoManager are reused; only when nothing is cached is the
        // presenter asked, with just the city code.
        if (UserInfoManager.getInstance().hotSearchesBean == null) {
            val map = ArrayMap<String, String>()
            map["cityCode"] = UserInfoManager.getInstance().cityCode
            mPresenter.loadAutoComplete(map)
        } else {
            if (UserInfoManager.getInstance().hotSearchesBean.records.size > 0) {
                mHotDatas!!.addAll(UserInfoManager.getInstance().hotSearchesBean.records)
            } else {
                // A cached result with no records hides the whole hot section, label and divider
                // included.
                findViewById<TextView>(R.id.tv_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_hot).visibility = View.GONE
                findViewById<TagFlowLayout>(R.id.mTagFlowLayoutHot).visibility = View.GONE
            }
        }
        addHotTagFlowLayout()
        mListDataSave = ListDataSave(context, "search")
        mNewDatas = arrayListOf()
        addNewTagFlowLayout()
        mSearchAdapter = SearchAdapter()
        findViewById<RecyclerView>(R.id.rv_search).addItemDecoration(DividerItemDecoration(context, 1, R.drawable.line_e8e8e8))
        findViewById<RecyclerView>(R.id.rv_search).adapter = mSearchAdapter

        // initListener has not run yet, so the setText below fires no TextWatcher; the suggestion
        // panel is therefore switched on and the request sent by hand here, mirroring the
        // watcher's non-empty branch.
        if (UserInfoManager.getInstance().autocomplete.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_history).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_line_2).visibility = View.VISIBLE
            findViewById<ClearEditText>(R.id.ed_search).setText(UserInfoManager.getInstance().autocomplete)

            val map = ArrayMap<String, String>()
            map["keyword"] = UserInfoManager.getInstance().autocomplete
            map["cityCode"] = UserInfoManager.getInstance().cityCode
            mPresenter.loadHotSearches(map)
        }
    }

    /**
     * 添加历史搜索
     * **/
    private fun addNewDatas(text: String) {
        // Moves the keyword to the front instead of duplicating it, then caps the history at 10
        // entries by dropping the oldest. Example: [a, b, c] plus b gives [b, a, c]; a full list
        // of 10 plus a new keyword grows to 11 and loses its last entry.
        if (mNewDatas!!.contains(text))
            mNewDatas!!.remove(text)
        mNewDatas!!.add(0, text)
        if (mNewDatas!!.size > 10) {
            mNewDatas!!.remove(mNewDatas!![mNewDatas!!.size - 1])
        }
        // Persisting here matters because addNewTagFlowLayout discards mNewDatas and reloads it
        // from storage, so any change not saved would be lost.
        mListDataSave!!.setDataList("data", mNewDatas)
    }

    /**
     * 设置输入框、标签和联想列表的监听
     */
    private fun initListener() {

        findViewById<ClearEditText>(R.id.ed_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (v.text.toString().trim().isNotEmpty()) {


                        // The keyword is stored and used for navigation before the setText(null)
                        // further down clears the field, so this order must be kept.
                        UserInfoManager.getInstance().autocomplete = findViewById<ClearEditText>(R.id.ed_search).text.toString()
                        addNewDatas(v.text.toString())
                        addNewTagFlowLayout()

                        findViewById<ConstraintLayout>(R.id.cl_history).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_line_2).visibility = View.GONE
                        mSearchAdapter!!.clearData()
                        UiNavigator.openSearchResult(this@SearchActivity, findViewById<ClearEditText>(R.id.ed_search).text.toString())

                    } else {
                        ToastUtils.showShort("请输入关键词搜索")
                    }
                    // Runs for empty input too; the cleared text fires the TextWatcher's empty
                    // branch, which brings back the history panel.
                    findViewById<ClearEditText>(R.id.ed_search).setText(null)
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false
            }
        })

        findViewById<ClearEditText>(R.id.ed_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field restores the history panel and clears suggestions; any other text
                // triggers a new presenter request on every edit.
                if (s!!.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cl_history).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_line_2).visibility = View.GONE
                    mSearchAdapter!!.clearData()
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_history).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_line_2).visibility = View.VISIBLE
                    val map = ArrayMap<String, String>()
                    map["keyword"] = s.toString()
                    map["cityCode"] = UserInfoManager.getInstance().cityCode
                    mPresenter.loadHotSearches(map)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        // The position indexes mNewDatas, which is read three times before addNewDatas reorders
        // and reloads it, so the same keyword is used throughout.
        findViewById<TagFlowLayout>(R.id.mTagFlowLayoutNew).setOnTagClickListener { view, position, parent ->

            findViewById<ConstraintLayout>(R.id.cl_history).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
            findViewById<TextView>(R.id.tv_line_2).visibility = View.GONE
            mSearchAdapter!!.clearData()
            // Clearing the text fires the TextWatcher's empty branch, repeating the panel reset
            // above.
            findViewById<ClearEditText>(R.id.ed_search).setText(null)
            UiNavigator.openSearchResult(this@SearchActivity, mNewDatas!![position])
            UserInfoManager.getInstance().autocomplete = mNewDatas!![position]

            addNewDatas(mNewDatas!![position])
            addNewTagFlowLayout()
            false
        }

        // A hot keyword chosen here is also added to the history, so it shows up among the history
        // tags afterwards.
        findViewById<TagFlowLayout>(R.id.mTagFlowLayoutHot).setOnTagClickListener { view, position, parent ->
            findViewById<ConstraintLayout>(R.id.cl_history).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
            findViewById<TextView>(R.id.tv_line_2).visibility = View.GONE
            mSearchAdapter!!.clearData()
            findViewById<ClearEditText>(R.id.ed_search).setText(null)
            UiNavigator.openSearchResult(this@SearchActivity, mHotDatas!![position])
            UserInfoManager.getInstance().autocomplete = mHotDatas!![position]
            addNewDatas(mHotDatas!![position])
            addNewTagFlowLayout()
            false
        }

        findViewById<RecyclerView>(R.id.rv_search).addOnItemTouchListener(ItemClickListener(findViewById<RecyclerView>(R.id.rv_search), object : ItemClickListener.ItemClickCallback {
            override fun onItemClick(view: View?, i: Int) {
                // Negative positions are ignored.
                if (i < 0) return
                // The placeholder row that getAutoComplete adds for a null result only hides the
                // keyboard and is never searched or saved.
                if ("抱歉，暂无相关品牌或车系" == mSearchAdapter!!.getData()!![i]) {
                    CommonUtils.hideKeyboard(this@SearchActivity)
                } else {
                    addNewDatas(mSearchAdapter!!.getData()!![i])
                    addNewTagFlowLayout()
                    findViewById<ConstraintLayout>(R.id.cl_history).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_line_2).visibility = View.GONE
                    UserInfoManager.getInstance().autocomplete = mSearchAdapter!!.getData()!![i]
                    UiNavigator.openSearchResult(this@SearchActivity, mSearchAdapter!!.getData()!![i])
                    // The row text is read before this call because clearData empties the
                    // adapter's list, after which index i would no longer be valid.
                    mSearchAdapter!!.clearData()
                    findViewById<ClearEditText>(R.id.ed_search).setText(null)
                }
            }

            override fun onItemLongClick(view: View?, i: Int) {

            }
        }))
    }

    private fun addHotTagFlowLayout() {
        // The adapter is rebuilt around mHotDatas each time rather than notified of changes.
        mHotTagAdapter = object : TagAdapter<String>(mHotDatas) {
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                val view = layoutInflater.inflate(R.layout.item_search_3, parent, false)
                view!!.findViewById<TextView>(R.id.tv)!!.text = s
                return view
            }
        }
        findViewById<TagFlowLayout>(R.id.mTagFlowLayoutHot).adapter = mHotTagAdapter
    }

    /**
     * 展示历史搜索标签
     */
    private fun addNewTagFlowLayout() {
        // Reloading from storage makes the tags show exactly what ListDataSave holds, not whatever
        // the in-memory list held before.
        mNewDatas!!.clear()
        mNewDatas!!.addAll(mListDataSave!!.getDataList("data", String::class.java))
        mNewTagAdapter = object : TagAdapter<String>(mNewDatas) {
            override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                val view = layoutInflater.inflate(R.layout.item_search_1, parent, false)
                (view.findViewById<View>(R.id.tv) as TextView).text = s
                return view
            }
        }
        // An empty history hides the clear icon, heading, tag layout and divider, and leaves the
        // previous adapter in place.
        if (mNewDatas!!.size > 0) {
            findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_1).visibility = View.VISIBLE
            findViewById<TagFlowLayout>(R.id.mTagFlowLayoutNew).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_line).visibility = View.VISIBLE
            findViewById<TagFlowLayout>(R.id.mTagFlowLayoutNew).adapter = mNewTagAdapter

        } else {
            findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
            findViewById<TextView>(R.id.tv_1).visibility = View.GONE
            findViewById<TagFlowLayout>(R.id.mTagFlowLayoutNew).visibility = View.GONE
            findViewById<TextView>(R.id.tv_line).visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.iv_back//返回
            -> finish()
            R.id.iv_clear//清空
            -> {
                // Both stored and in-memory history are cleared; the reload that follows then sets
                // visibility again from whatever storage returns.
                mListDataSave!!.clear()
                mNewDatas!!.clear()
                findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
                findViewById<TextView>(R.id.tv_1).visibility = View.GONE
                findViewById<TagFlowLayout>(R.id.mTagFlowLayoutNew).visibility = View.GONE
                findViewById<TextView>(R.id.tv_line).visibility = View.GONE
                addNewTagFlowLayout()
            }


            else -> super.onClick(v)
        }
    }


    override fun onPause() {
        // The keyboard is hidden before the screen leaves the foreground, for example when the
        // result screen opens.
        CommonUtils.hideKeyboard(this)

        super.onPause()
    }

    override fun getHotSearches(bean: HotSearchesBean?) {
        // A null result or a total of 0 hides only the label and divider; hot tags already shown
        // stay as they are.
        if (bean == null) {
            findViewById<TextView>(R.id.tv_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_hot).visibility = View.GONE
        } else {
            if (bean.total == 0) {
                findViewById<TextView>(R.id.tv_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_hot).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_hot).visibility = View.VISIBLE
                findViewById<TagFlowLayout>(R.id.mTagFlowLayoutHot).visibility = View.VISIBLE
                // Caching the bean lets the next initView build the hot tags without asking the
                // presenter again.
                UserInfoManager.getInstance().hotSearchesBean = bean
                mHotDatas!!.clear()
                mHotDatas!!.addAll(bean.records)
                addHotTagFlowLayout()
            }
        }
    }

    override fun getAutoComplete(bean: AutocompleteBean?) {
        if (bean == null) {
            // A null result becomes one placeholder row, which the suggestion click handler
            // recognises by this exact text.
            val lstDrawerShops = arrayListOf<String>()
            lstDrawerShops.add("抱歉，暂无相关品牌或车系")
            mSearchAdapter!!.setData(lstDrawerShops).notifyDataSetChanged()
        } else {
            mSearchAdapter!!.setData(bean.records).notifyDataSetChanged()
        }


    }

    override fun onDestroy() {

        CommonUtils.hideKeyboard(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen too when request 1 comes back with result code 2.
        if (requestCode == 1) {
            if (resultCode == 2) {
                finish()
            }
        }
    }

    /**
     * The item count is 0 while no data is set, so an empty RecyclerView is valid before the first
     * callback.
     */
    class SearchAdapter : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

        private var mDatas: ArrayList<String>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_2, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tvTitle!!.text = mDatas!![position]
        }

        /**
         * Stores the caller's list rather than a copy, so clearData later empties that same list
         * object; it returns this so that notifyDataSetChanged can be chained.
         */
        fun setData(data: ArrayList<String>): SearchAdapter {
            this.mDatas = data
            return this@SearchAdapter
        }

        fun getData(): ArrayList<String>? {
            return mDatas
        }

        override fun getItemCount(): Int {
            return if (mDatas == null) 0 else mDatas!!.size
        }

        /**
         * Does nothing until data has been set.
         */
        fun clearData() {
            if (mDatas != null) {
                mDatas!!.clear()
                notifyDataSetChanged()
            }

        }


        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvTitle: TextView?

            init {
                // The title view is looked up once per holder so that binding does not search the
                // view tree again.
                tvTitle = itemView.findViewById<View>(R.id.tv_title) as TextView?
            }
        }
    }
}
