/*
 * Declares the Retrofit endpoints; because they return ApiCall, Retrofit routes each call through
 * LockExecutorCallAdapterFactory, which wraps it in GospelCallbackCall.
 */
package kr.zalterel.cc.gospel.net.impl

import kr.zalterel.cc.gospel.net.tool.ApiCall
import kr.zalterel.cc.gospel.vo.AppVersionVO

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GospelAppService {

    /**
     * With encoded = true, map keys and values are sent as given, so callers must URL-encode them
     * first.
     */
    @GET(ApiPath.AppVersion) fun getAppVersion(@QueryMap(encoded = true) params: Map<String, String> ):ApiCall<AppVersionVO>
    @GET(ApiPath.AppVersionTest) fun getAppVersionTest(@QueryMap(encoded = true) params: Map<String, String> ):ApiCall<AppVersionVO>

}
