package com.ralletix.car.ui.conditionscreening

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.PrerequisiteBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class ConditionScreeningContract {
    interface View : BaseView {
        /**
         * Receives the totals value read from the search totals response.
         */
        fun getTotals(totals: String)
    }


    interface Presenter : BasePresenter<View> {
        fun setTotals(map: ArrayMap<String, String>)
    }

    companion object {
        /**
         * Puts the id of the chosen option of each list of bean as the search and totals requests
         * take them (price, advance, monthly, gearbox, level, tags); a list whose first option
         * ("不限") is chosen adds nothing.
         */
        @JvmStatic
        fun putConditions(map: MutableMap<String, in String>, bean: PrerequisiteBean?) {
            if (bean == null) return
            put(map, "price", bean.price?.map { it.id to it.isShow })
            put(map, "advance", bean.advance?.map { it.id to it.isShow })
            put(map, "monthly", bean.monthly?.map { it.id to it.isShow })
            put(map, "gearbox", bean.gearbox?.map { it.id to it.isShow })
            put(map, "level", bean.level?.map { it.id to it.isShow })
            put(map, "tags", bean.tags?.map { it.id to it.isShow })
        }

        private fun put(map: MutableMap<String, in String>, key: String, options: List<Pair<String?, Boolean?>>?) {
            val chosen = options?.indexOfFirst { it.second == true } ?: -1
            val id = if (chosen > 0) options!![chosen].first else null
            if (id != null) map[key] = id
        }
    }
}
