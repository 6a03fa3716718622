/*
 * Declares the requests behind the repayment screens. There are nine request methods, and each is
 * given a Context and a BaseSubscriber<String> that receives the response. Five of them
 * (setBankcard, setDepositPre, setPayDeposit and both setPayUserAccounts variants) also take an
 * ArrayMap<String, Any>.
 */
package com.ralletix.car.ui.repaymentmanage.a

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber

/**
 * Bills, repayment and bank-card requests; cancel() stops the ones this model started.
 */
interface RepaymentModel {
	fun setBankcard(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

	fun setPayBanks2(context: Context, baseSubscriber: BaseSubscriber<String>)

	fun setBillsDetails(context: Context, baseSubscriber: BaseSubscriber<String>)

	fun setBills(context: Context, baseSubscriber: BaseSubscriber<String>)

	fun setDepositPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

	fun setPayUserAccounts(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

	fun setPayBanks(context: Context, baseSubscriber: BaseSubscriber<String>)

	fun setPayDeposit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

	fun setPayUserAccounts2(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

	fun cancel()
}
