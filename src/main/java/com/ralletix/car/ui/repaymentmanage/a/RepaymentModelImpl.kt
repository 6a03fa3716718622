/*
 * Sends the repayment and bank-card requests over HTTP through the shared RetrofitClient, one
 * request per method. Each subscription is added to RxApiManager keyed by this instance, so
 * cancel() drops every request this instance has started at once. Responses go only to the
 * BaseSubscriber passed in, and the Context argument is not used by any method.
 */
package com.ralletix.car.ui.repaymentmanage.a

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.branklist.brank.BankActivity
import com.ralletix.car.ui.repaymentmanage.details.RepaymentDetailsActivity

class RepaymentModelImpl : RepaymentModel{
	override fun setBankcard(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().post(1,
						"pay/bankcard",
						map,
						baseSubscriber))
	}

	/**
	 * The path ends with BankActivity.bankCardNo, read from a static member at call time, so it
	 * must be set before this runs.
	 */
	override fun setPayBanks2(context: Context,  baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().get(1,
						"pay/banks/" + BankActivity.bankCardNo,
						baseSubscriber))
	}


	//获取账单详情
	override fun setBillsDetails(context: Context, baseSubscriber: BaseSubscriber<String>) {
		// The middle path segment is whatever RepaymentDetailsActivity.instance() returns,
		// concatenated between loan/bills/ and /details.
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().get(1,
						"loan/bills/" + RepaymentDetailsActivity.instance() + "/details",
						baseSubscriber))
	}

	//获取还款账单信息
	override fun setBills(context: Context, baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().get(1,
						"loan/bills",
						baseSubscriber))
	}

	/**
	 * 预绑卡
	 */
	override fun setDepositPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().post(1,
						"pay/bankcard/pre",
						map,
						baseSubscriber))

	}

	/**
	 * Unlike the other calls that send a map, this one uses PUT rather than POST.
	 */
	override fun setPayUserAccounts(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().put(1,
						"pay/user/accounts",
						map,
						baseSubscriber))
	}

	override fun setPayBanks(context: Context, baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().get(1,
						"pay/banks",
						baseSubscriber))
	}

	override fun setPayDeposit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().post(1,
						"pay/repayment/pre",
						map,
						baseSubscriber))
	}


	//还款确认

	override fun setPayUserAccounts2(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
		RxApiManager.get().add(this,
				RetrofitClient.getInstance().post(1,
						"pay/repayment/confirm",
						map,
						baseSubscriber))
	}

	/**
	 * Cancels only subscriptions registered with this instance as key, so requests started by
	 * other model instances keep running.
	 */
	override fun cancel() {
		RxApiManager.get().cancel(this)
	}
}
