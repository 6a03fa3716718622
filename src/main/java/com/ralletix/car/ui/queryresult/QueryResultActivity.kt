/*
 * Lists the violations passed in the "list" extra and totals them. onCreate reads the list once
 * and sums its fines and points for the header. It then sets an adapter that binds each
 * violation's time, place, content, fine and points from the same list.
 */
package com.ralletix.car.ui.queryresult

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.ViolationListBean
import com.ralletix.car.mvp.MVPBaseActivity
import kotlinx.android.synthetic.main.activity_query_result.*

/**
 * 查询结果: the violations handed over under "list", with their count, fines and points.
 */
class QueryResultActivity : MVPBaseActivity<QueryResultContract.View, QueryResultPresenter>(),
        QueryResultContract.View {
    private var list: ArrayList<ViolationListBean> = ArrayList()

    override fun createPresenter() = QueryResultPresenter()

    override fun getLayout() = R.layout.activity_query_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2(getString(R.string.query_result_title))
        // A missing extra gives an empty list, so the header shows query_result_none and the
        // adapter has no rows.
        list = intent.getParcelableArrayListExtra<ViolationListBean>("list") ?: ArrayList()
        if (list.isEmpty()) {
            tv_total.text = getString(R.string.query_result_none)
        } else {
            // money and score are strings, and a null or non-numeric value counts as 0. For
            // example, fines "200", "abc" and null sum to 200.
            val money = list.sumBy { it.money?.toIntOrNull() ?: 0 }
            val score = list.sumBy { it.score?.toIntOrNull() ?: 0 }
            tv_total.text = getString(R.string.query_result_count, list.size, money.toString(), score.toString())
        }
        rv_violation.adapter = ViolationAdapter()
    }

    /**
     * One violation a row (item_query_result).
     */
    private inner class ViolationAdapter : RecyclerView.Adapter<ViolationAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val time: TextView = view.findViewById(R.id.tv_time)
            val address: TextView = view.findViewById(R.id.tv_address)
            val content: TextView = view.findViewById(R.id.tv_content)
            val money: TextView = view.findViewById(R.id.tv_money)
            val score: TextView = view.findViewById(R.id.tv_score)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_query_result, parent, false))

        /**
         * The adapter reads the activity's list field directly, so its row count follows that
         * field.
         */
        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = list[position]
            holder.time.text = bean.time
            holder.address.text = bean.address
            holder.content.text = bean.content
            // Rows show the raw money and score strings, while the header sums them as numbers.
            holder.money.text = getString(R.string.query_result_money, bean.money)
            holder.score.text = getString(R.string.query_result_score, bean.score)
        }
    }
}
