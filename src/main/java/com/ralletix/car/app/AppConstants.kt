package com.ralletix.car.app

/**
 * Values shared across screens.
 */
object AppConstants {

    /**
     * The server timestamp last fetched, sent with the upload-token request.
     */
    val timeStamp: Long
        get() = LoadState.lastLoadTime
}
