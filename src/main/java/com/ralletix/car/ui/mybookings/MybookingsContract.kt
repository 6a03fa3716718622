package com.ralletix.car.ui.mybookings

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.MySubscribeBean
import com.ralletix.car.bean.RecordsBean
import com.ralletix.car.bean.SuggestTypeBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class MybookingsContract {
    interface View : BaseView {
        /** One page of the user's bookings. */
        fun showMySubscribes(records: List<MySubscribeBean>)

        /** One page of the user's favourite cars. */
        fun showFavorites(favorites: List<MySubscribeBean>)

        /** Cars suggested when there are no bookings. */
        fun showSuggest(suggest: SuggestTypeBean)

        /** Cars shown when there are no favourites. */
        fun showRecords(records: List<RecordsBean>)

        fun showLogin()
    }

    interface Presenter : BasePresenter<View> {
        /** Type 0: bookings, else favourites; the page asked for is UserInfoManager.nearbyListPageNum. */
        fun fetchRecords(type: Int, isPullDown: Boolean)

        fun setSuggest(map: ArrayMap<String, String>)

        fun setMySubscribe(isPullDown: Boolean)

        fun setFavorite(isPullDown: Boolean)

        fun setBlank()
    }
}
