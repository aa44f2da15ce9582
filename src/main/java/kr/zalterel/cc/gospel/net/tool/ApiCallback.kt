package kr.zalterel.cc.gospel.net.tool

import retrofit2.Response

interface ApiCallback<T> {
    /**
     * Called when the server complete successfully the request.
     *
     * @param response Data contained within the server response
     */
    fun onSuccess(response: Response<T>)

    /***
     * Called when the server report an error
     *
     * @param response Data contained within the response by the server
     * @param result Error result
     */
    fun onServerError(response: Response<*>?, result: ErrorResult)

    /**
     * Called when the server encounter an unexpected error
     *
     * @param t the throwable
     */
    fun onUnexpectedError(t: Throwable)
}
