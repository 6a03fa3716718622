/*
 * Declares the wishlist screen's two sides. The presenter issues requests, and View2 receives the
 * results through callbacks such as showWishId, showCommonCodes, hideLoading and stopCountDown.
 */
package com.ralletix.car.ui.wishlist;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

public class WishlistContract {

    interface View2 extends BaseView {
        void showWishId(long id);

        void getView();

        void showCommonCodes(CommonCodesBean bean);

        void hideLoading();

        void stopCountDown();

    }

    interface Presenter extends MvpPresenter<View2> {
        void submitWish(ArrayMap<String,Object> arrayMap);

        void loadWishId();

        /**
         * The url map and the body map are passed together to the SMS-code request.
         */
        void uploadWish(ArrayMap<String, String> url,
                        ArrayMap<String,Object> arrayMap);

        void logout();

        void loadCommonCodes();

    }

}
