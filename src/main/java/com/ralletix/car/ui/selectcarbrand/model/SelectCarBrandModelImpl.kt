/*
 * Sends the brand, series and loan-brand GET requests through RetrofitClient. Some paths are built
 * from the UserInfoManager singleton. Each subscription is registered in RxApiManager under this
 * instance, so cancel() drops all of them together.
 */
package com.ralletix.car.ui.selectcarbrand.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class SelectCarBrandModelImpl : SelectCarBrandModel {

    override fun setCarSeries(context: Context, baseSubscriber: BaseSubscriber<String>) {
        // The path ends with the stored brandId; for example, brandId 12 gives
        // "carmall/carseries/12".
        val subscription = RetrofitClient.getInstance().get(-1, "carmall/carseries/" +
                UserInfoManager.getInstance().brandId, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setCarBrand(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        // The map is passed as a separate argument instead of being joined into the path.
        val subscription = RetrofitClient.getInstance().get(-1, "carmall/carbrand", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setUserLoanCarBrand(context: Context, baseSubscriber: BaseSubscriber<String>) {
        // The city code and brand version are joined with slashes; for example, 310100 and 3 give
        // "userloan/carbrand/310100/3".
        val subscription = RetrofitClient.getInstance().get(-1, "userloan/carbrand/" +
                UserInfoManager.getInstance().cityCode + "/" + UserInfoManager.getInstance().carBrandVersion, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        // Only subscriptions added under this instance as the key are cancelled.
        RxApiManager.get().cancel(this)
    }

}
