package com.ralletix.car.http.service;

import com.ralletix.car.http.BaseResponse;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Description: 共用接口
 */

public interface CommonService {

    /**
     * @return 是否有今日应还款
     */
    @GET("/loan/bills/payable/date")
    Observable<BaseResponse<Boolean>> todayRepayment(@Header("internalAuthType") int
                                                      internalAuthType);

}
