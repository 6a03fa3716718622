package com.ralletix.car.http;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The generic calls RetrofitClient makes: any path, the auth headers of its type, the answer as
 * plain text for BaseSubscriber to parse.
 */
public interface BaseRetrofitService {

    @POST
    Observable<String> execPost(@HeaderMap Map<String, String> headers, @Url String url,
                                @QueryMap Map<String, String> queryMap, @Body RequestBody body);

    @PUT
    Observable<String> execPut(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @GET
    Observable<String> execGet2(@HeaderMap Map<String, String> headers, @Url String url,
                                @QueryMap Map<String, Object> map);
}
