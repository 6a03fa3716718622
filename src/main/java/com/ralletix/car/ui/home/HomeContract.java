/*
 * Groups the home screen's view and presenter interfaces. The presenter loads shared codes,
 * locates the user and loads home data, and hands each result to the view through the matching
 * show method.
 */
package com.ralletix.car.ui.home;

import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.bean.HomeDataBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

public class HomeContract {
  interface View2 extends BaseView {
    void showCommonCodes(CommonCodesBean codesBean);
    void showHomeData(HomeDataBean homeDataBean);
    void showCityCode(String cityCode);
  }

  interface Presenter extends MvpPresenter<View2> {
    /**
     * 加载公共数据
     */
    void loadCommonCodes();

    /**
     * 定位
     */
    void locateUser();

    /**
     * 加载首页数据
     */
    void loadHomeData();

  }
}
