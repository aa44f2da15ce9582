package kr.zalterel.cc.gospel.net.tool

import retrofit2.Retrofit

interface Configuration {

    /** Defines the Retrofit configuration which should be intercepted  */
    fun configuration(): Retrofit.Builder
}
