/*
 * Builds one shared Retrofit client whose OkHttp interceptor adds fixed headers to every request.
 * When a call carries the internal auth-type header, the interceptor replaces it with real auth
 * headers. The post, put and get wrappers create a BaseRetrofitService and pass it headers chosen
 * by getHeaders. They run the call on the IO scheduler and deliver results on the Android main
 * thread. init must run before getInstance, instance or service is used, because instance is a
 * lateinit property and reading it earlier throws.
 */
package com.ralletix.car.http

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.app.App
import com.ralletix.car.app.LoadState
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.util.LogUtil
import com.ralletix.car.util.Md5Utils
import com.ralletix.car.util.NumberUtils
import okhttp3.ConnectionPool
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RetrofitClient(context: Context) {
    private val retrofit: Retrofit

    init {
        val builder = OkHttpClient.Builder()
                .cookieJar(NovateCookieManger(context))
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
                .addInterceptor { chain ->
                    val oldRequest = chain.request()
                    // Read from the original request so the numeric type is still available after
                    // the builder's copy is rewritten below.
                    val authTypeHeader=oldRequest.header(HEADER_AUTH_TYPE)
                    val builder = oldRequest.newBuilder()
                    builder.removeHeader("User-Agent").header("User-Agent", "Android")
                    builder.header("Black-Box",UserInfoManager.getInstance().getBlackBox()).header("version", App.getVersionName()).header("platform","APP")
                    // 内部鉴权类型头替换为实际的鉴权请求头
                    if(!authTypeHeader.isNullOrEmpty()){
                        // A value that is not a number falls back to -1, which equals NONE, so
                        // getHeaders adds no auth headers.
                        val authType=NumberUtils.parseInt(authTypeHeader,-1)
                        // The internal marker is removed so it is never sent to the server, only
                        // the headers it stands for.
                        builder.removeHeader(HEADER_AUTH_TYPE)
                        getHeaders(authType).entries.forEach {
                            builder.header(it.key,it.value)
                        }
                        LogUtil.d("RetrofitClient","authType is "+authType)
                    }
                    chain.proceed(builder.build())
                }
        // Scalars is registered before Gson, so String return types get the raw body text instead
        // of being parsed as JSON.
        retrofit = Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("car.api.baseUrl", "https://api.carservice.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
    }

    fun post(type: Int, url: String, params: Map<String, Any>, subscriber: Subscriber<String>): Subscription {
        return post(type, url, ArrayMap(), params, subscriber)
    }
    /**
     * queryMap becomes URL query parameters, while bodyMap is serialized into a JSON request body.
     */
    fun post(type:Int,url: String,queryMap: Map<String, String>, bodyMap: Map<String, Any>, subscribe: Subscriber<String>): Subscription {
        val service = retrofit.create(BaseRetrofitService::class.java)
        // Auth headers are passed on each call from the type; the body is bodyMap turned into a
        // JSONObject string with a UTF-8 JSON media type.
        return service.execPost(getHeaders(type), url, queryMap, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(bodyMap).toString()))
                .compose(schedulersTransformer())
                .subscribe(subscribe)
    }

    fun put(type:Int,url: String, map: Map<String, Any>, subscribe: Subscriber<String>): Subscription {
        val service = retrofit.create(BaseRetrofitService::class.java)
        return service.execPut(getHeaders(type), url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString()))
                .compose(schedulersTransformer())
                .subscribe(subscribe)
    }

    fun get(type:Int,url: String, params: Map<String, Any?>, subscriber: Subscriber<String>): Subscription {
        val service = retrofit.create(BaseRetrofitService::class.java)
        return service.execGet2(getHeaders(type),url, params)
                .compose(schedulersTransformer())
                .subscribe(subscriber)
    }

    fun get(type:Int,url: String, subscriber: Subscriber<String>): Subscription {
        return get(type,url, ArrayMap(), subscriber)
    }

    /**
     * Request work and unsubscription run on IO threads, and subscriber callbacks arrive on the
     * main thread, so they may update views.
     */
    private fun schedulersTransformer(): Observable.Transformer<String, String> {
        return Observable.Transformer { t ->
            t?.subscribeOn(Schedulers.io())
                    ?.unsubscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
        }
    }


    companion object {

        /**
         * Both accessors are synchronized with init, so a thread reading instance sees the client
         * that init stored.
         */
        @set:Synchronized
        @get:Synchronized
        @get:JvmName("instance")
        lateinit var instance: RetrofitClient

        /**
         * The form the Java and Kotlin callers write; the client App.onCreate made (init).
         */
        @JvmStatic
        fun getInstance(): RetrofitClient = instance

        @Synchronized
        @JvmStatic
        fun init(context: Context) {
            // The client lives for the whole process, so keeping only the application context
            // means it holds no Activity alive.
            instance = RetrofitClient(context.applicationContext)
        }

        fun <T> service(service: Class<T>): T {
            return instance.retrofit.create(service)
        }
        const val HEADER_AUTH_TYPE = "internalAuthType"
        const val NONE = -1 //不加请求头
        const val SIGN = 0 //加签名
        const val TOKEN = 1 //登录才加token
        /**
         * For SIGN, the header is the upper-case MD5 of lastLoadTime shifted right by 3; for
         * example, 80 shr 3 = 10, so md5Upper("10") is sent. TOKEN adds the session token. NONE
         * and any unlisted type return an empty map.
         */
        fun getHeaders(type:Int):Map<String,String>{
            val headers=ArrayMap<String,String>()
            when(type){
                SIGN-> headers["X-Signature-With"]=Md5Utils.md5Upper("" + (LoadState.lastLoadTime shr 3))
                TOKEN->  headers["X-SessionToken-With"]=UserInfoManager.getInstance().getToken()
            }
            return headers
        }
        /**
         * Used for the connect, read and write timeouts alike.
         */
        private const val DEFAULT_TIMEOUT = 20 //超时时长，单位秒
    }
}
