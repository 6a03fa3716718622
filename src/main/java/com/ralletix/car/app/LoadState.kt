package com.ralletix.car.app

/**
 * The server timestamp last fetched (the presenters' timestamp requests store it). RetrofitClient
 * signs SIGN requests with it, and the screens send it back as "timestamp".
 */
object LoadState {

    @JvmField
    var lastLoadTime: Long = 0

    /**
     * The same timestamp, under the name the upload screens read.
     */
    val timeStamp: Long
        get() = lastLoadTime
}
