/*
 * Runs the filter screen. Each option list of bean is wrapped in Option objects whose show
 * callback writes isShow back into bean, so every tap or reset edits bean in place. After each
 * change, showGroups rebuilds all four tag lists from bean and asks the presenter for the matching
 * count, which getTotals puts on the confirm button. Confirm stores or copies the choice and
 * returns bean.
 */
package com.ralletix.car.ui.conditionscreening

import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.PrerequisiteBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.MVPBaseActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_condition_screening.*

/**
 * 筛选: one choice each of down payment, monthly payment, gearbox and level from the "bean" extra
 * (the first option of a list is "不限"), the number of matching cars after every change, and on
 * confirm the choice stored into UserInfoManager.prerequisiteBeanResult and returned with result
 * code 1 under "bean". Type 1 (the search result list) counts within the searched keyword.
 */
class ConditionScreeningActivity : MVPBaseActivity<ConditionScreeningContract.View, ConditionScreeningPresenter>(),
        ConditionScreeningContract.View {
    // Edited in place by every tap, and returned as it stands on confirm.
    private lateinit var bean: PrerequisiteBean

    override fun createPresenter() = ConditionScreeningPresenter()

    override fun getLayout() = R.layout.activity_condition_screening

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2(getString(R.string.condition_screening_title))
        // With no extra an empty PrerequisiteBean is used; groups() treats any null list as empty.
        bean = intent.getParcelableExtra<PrerequisiteBean>("bean") ?: PrerequisiteBean()
        tvReset.setOnClickListener {
            // Reset selects the first option of every list: [不限, 5万, 10万] becomes true, false,
            // false.
            for (options in groups()) options.forEachIndexed { i, o -> o.show(i == 0) }
            showGroups()
        }
        tvConfirm.setOnClickListener {
            val result = UserInfoManager.getInstance().prerequisiteBeanResult
            // With no stored result, bean itself is stored, which is the same object returned in
            // the intent below.
            if (result == null) {
                UserInfoManager.getInstance().prerequisiteBeanResult = bean
            } else {
                // Otherwise only the isShow flags are copied into the stored lists, position by
                // position.
                copyShown(bean.advance, result.advance)
                copyShown(bean.monthly, result.monthly)
                copyShown(bean.gearbox, result.gearbox)
                copyShown(bean.level, result.level)
            }
            setResult(1, Intent().putExtra("bean", bean))
            finish()
        }
        showGroups()
    }

    // Rebuilt on each call, so an Option lasts only for one drawing; its callback writes to bean's
    // item.
    private fun groups(): List<List<Option>> = listOf(
            bean.advance.orEmpty().map { Option(it.name, it.isShow) { b -> it.isShow = b } },
            bean.monthly.orEmpty().map { Option(it.name, it.isShow) { b -> it.isShow = b } },
            bean.gearbox.orEmpty().map { Option(it.name, it.isShow) { b -> it.isShow = b } },
            bean.level.orEmpty().map { Option(it.name, it.isShow) { b -> it.isShow = b } })

    /**
     * Draws the four lists and asks for the number of cars they leave.
     */
    private fun showGroups() {
        // Same order as groups(): down payment, monthly, gearbox, level.
        val flows = listOf(tflAdvance, tflMonthly, tflGearbox, tflLevel)
        groups().forEachIndexed { g, options -> showGroup(flows[g], options) }
        val map = ArrayMap<String, String>()
        map["cityCode"] = UserInfoManager.getInstance().cityCode
        ConditionScreeningContract.putConditions(map, bean)
        val seriesId = UserInfoManager.getInstance().selectCarId
        // The series filter is sent only when one is set.
        if (!seriesId.isNullOrEmpty()) map["seriesId"] = seriesId
        if (intent.getIntExtra("type", 0) == 1) map["keyword"] = UserInfoManager.getInstance().autocomplete
        presenter.setTotals(map)
    }

    private fun showGroup(flow: TagFlowLayout, options: List<Option>) {
        flow.adapter = object : TagAdapter<Option>(options) {
            override fun getView(parent: FlowLayout?, position: Int, o: Option): View {
                val view = layoutInflater.inflate(R.layout.item_select_car_option, parent, false) as TextView
                view.text = o.name
                // shown is a nullable Boolean, and null counts as not selected.
                view.isSelected = o.shown == true
                return view
            }
        }
        // A tap selects exactly that position in its own list, then redraws every list and
        // recounts; returning true marks the click handled.
        flow.setOnTagClickListener { _, position, _ ->
            options.forEachIndexed { i, o -> o.show(i == position) }
            showGroups()
            true
        }
    }

    override fun getTotals(totals: String) {
        tvConfirm.text = getString(R.string.condition_screening_totals, totals)
    }

    private fun <T> copyShown(from: List<T>?, to: List<T>?) {
        // Different sizes or a null list copy nothing, for example 4 stored items against 5
        // chosen.
        if (from == null || to == null || from.size != to.size) return
        for (i in from.indices) {
            // Items of any other class are passed over.
            when (val o = from[i]) {
                is PrerequisiteBean.AdvanceBean -> (to[i] as PrerequisiteBean.AdvanceBean).isShow = o.isShow
                is PrerequisiteBean.LevelBean -> (to[i] as PrerequisiteBean.LevelBean).isShow = o.isShow
            }
        }
    }

    // shown is isShow as read when the Option is built; show writes a new value back into bean's
    // item.
    private class Option(val name: String?, val shown: Boolean?, val show: (Boolean) -> Unit)
}
