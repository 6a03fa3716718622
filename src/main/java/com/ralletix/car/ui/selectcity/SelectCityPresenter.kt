/*
 * Drives the city-selection screen by locating the device through LbsModel and loading cities,
 * version data and common codes through SelectCityModel. Parsed results are passed to the view. A
 * successful location is also written into the UserInfoManager singleton, so other code reads the
 * city, code and coordinates stored here. On a location error the coordinates become "0", and,
 * except for error code 4, the location code becomes "999999". setCommonCodes falls back to that
 * same code when its request fails. Both models exist only between attachView and detachView.
 */
package com.ralletix.car.ui.selectcity

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.CommonCitesBean
import com.ralletix.car.bean.CommonCodesBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.model.LbsModel
import com.ralletix.car.model.LocationServiceImpl
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.selectcity.model.SelectCityModel
import com.ralletix.car.ui.selectcity.model.SelectCityModelImpl
import com.ralletix.car.util.LogUtil
import com.ralletix.car.util.ToastUtils

class SelectCityPresenter : BasePresenterImpl<SelectCityContract.View>(), SelectCityContract.Presenter {

    private var mSelectCityModel: SelectCityModel? = null
    private var mLbsModel: LbsModel? = null

    override fun attachView(view: SelectCityContract.View?) {
        super.attachView(view)
        mLbsModel = LocationServiceImpl()
        mSelectCityModel = SelectCityModelImpl()
    }

    /**
     * Any non-null location callback, whether success or error, stops the service, so one call
     * yields at most one stored result. A null location leaves the service running.
     */
    override fun setLocation() {
        mLbsModel!!.start(view.context, object : AMapLocationListener {

            override fun onLocationChanged(location: AMapLocation?) {
                if (location != null) {
                    if (location.errorCode == 0) {
                        // The view receives the city and adCode before they are stored in
                        // UserInfoManager.
                        view.showLocation(location.city, location.adCode)

                        UserInfoManager.getInstance().setUserLocationCity(location.city)
                        UserInfoManager.getInstance().setUserLocationCode(location.adCode)

                        // Coordinates are stored as decimal strings; for example, latitude 31.23
                        // is stored as "31.23".
                        UserInfoManager.getInstance().userLat = location.latitude.toString() + ""
                        UserInfoManager.getInstance().userCityName = location.city
                        UserInfoManager.getInstance().userLng = location.longitude.toString() + ""
                        mLbsModel!!.stop()
                    } else {
                        LogUtil.d("AmapError", "location Error, ErrCode:"
                                + location.errorCode + ", errInfo:"
                                + location.errorInfo)
                        // Every error code resets the stored coordinates and city name before the
                        // code-specific branch below runs.
                        UserInfoManager.getInstance().userLat = "0"
                        UserInfoManager.getInstance().userLng = "0"
                        UserInfoManager.getInstance().userCityName = "\u5168\u56fd"
                        mLbsModel!!.stop()
                        // Fall back to the nationwide code "999999" unless the error is code 4
                        if (location.errorCode == 12) {
                            // Error code 12 shows a toast and then applies the same fallback code
                            // and city as the final else branch.
                            ToastUtils.showShort("\u8bf7\u53bb\u5e94\u7528\u8bbe\u7f6e\u5185\u5f00\u542f\u5b9a\u4f4d\u6743\u9650")
                            UserInfoManager.getInstance().setUserLocationCode("999999")
                            UserInfoManager.getInstance().setUserLocationCity("\u5168\u56fd")
                            view.showLocation("\u5168\u56fd", "999999")
                        } else if (location.errorCode == 4) {
                            // With error code 4, the stored location code and city are left
                            // unchanged, and the view goes to login instead of receiving a
                            // location.
                            view!!.hideLoading()
                            view!!.showLogin()
                        } else {
                            UserInfoManager.getInstance().setUserLocationCode("999999")
                            UserInfoManager.getInstance().setUserLocationCity("\u5168\u56fd")
                            view.showLocation("\u5168\u56fd", "999999")
                        }
                    }
                }
            }
        })
    }

    override fun setAllcity() {
        mSelectCityModel!!.getAllCity(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                // The data field is a JSON string, parsed here into CommonCitesBean.
                view.showCommonCities(JSONObject.parseObject(response!!.data as String, CommonCitesBean::class.java))
            }

            override fun onCompleted() {
                view.hideLoading()
            }

            override fun onReStart() {

            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                if (e!!.code == 1002) {
                    // While isSelectCityShow is set, a 1002 error only hides loading and opens no
                    // login screen.
                    if (!UserInfoManager.getInstance().isSelectCityShow) {
                        view!!.showLogin()
                    }

                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                }
            }
        })
    }

    /**
     * The result goes to showCommonCities, as in setAllcity. Here, though, onError handles the
     * error before hiding loading, and it opens login on 1002 with no isSelectCityShow check.
     */
    override fun setVersion() {
        mSelectCityModel!!.getVersion(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                view.showCommonCities(JSONObject.parseObject(response!!.data as String, CommonCitesBean::class.java))
            }

            override fun onCompleted() {
                view.hideLoading()
            }

            override fun onReStart() {

            }

            override fun onError(e: ResponseException?) {
                if (e!!.code == 1002) {
                    view!!.showLogin()

                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                }
                view.hideLoading()
            }
        })
    }

    override fun setCommonCodes() {
        mSelectCityModel!!.getCommonCodes(view!!.context, object : BaseSubscriber<String>(view!!.context) {
            override fun onNext(baseResponse: BaseResponse) {
                view!!.showCommonCodes(JSON.parseObject(baseResponse.data as String, CommonCodesBean::class.java))
            }

            override fun onCompleted() {

            }

            override fun onReStart() {

            }

            override fun onError(e: ResponseException) {
                // A failed request still gives the view a value: the fixed code "999999" with the
                // same city-name string used by the location fallback.
                view!!.showCommonCodes(CommonCodesBean("999999", "\u5168\u56fd"))
            }
        })
    }

    /**
     * Both models are released before the base detach. Calling this without a prior attachView
     * throws on the `!!`.
     */
    override fun detachView() {
        mSelectCityModel!!.release()
        mLbsModel!!.release()
        super.detachView()
    }
}
