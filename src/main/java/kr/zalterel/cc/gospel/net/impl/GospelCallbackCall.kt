/*
 * Wraps a Retrofit Call so that async results reach an ApiCallback through the given executor,
 * sorted into success, server error or unexpected failure. async stores the callback and enqueues
 * the delegate, and Retrofit's callbacks then go through handleOnResponse or handleOnFailure. Each
 * delivery is posted to callbackExecutor and checks the stored callback again when it runs there.
 * cancel() and each new async() clear that field, so results still queued for a dropped callback
 * are discarded.
 */
package kr.zalterel.cc.gospel.net.impl

import java.lang.reflect.Type
import java.util.concurrent.Executor

import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.net.tool.ApiCall
import kr.zalterel.cc.gospel.net.tool.ApiCallback
import kr.zalterel.cc.gospel.net.tool.ErrorBodyConverter
import kr.zalterel.cc.gospel.net.tool.ErrorResult
import kr.zalterel.cc.gospel.net.tool.HttpStatusCode

import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GospelCallbackCall<T>(private val delegate: Call<T>, private val callbackExecutor: Executor, private val responseType: Type) : ApiCall<T> {

    /**
     * Holds the current listener; null means nothing may be delivered, and every posted task
     * checks this before calling out.
     */
    private var callback: ApiCallback<T>? = null

    override fun isExecuted(): Boolean {
        Dlog.d("delegate isExecuted() ")
        return delegate.isExecuted
    }

    override fun request(): Request {
        Dlog.d("delegate request() ")
        return delegate.request()
    }

    override fun cancel() {
        Dlog.d("delegate cancel() " + responseType)
        if(validDelegate()) {
            delegate.cancel()
        }
        resetCallback()
    }

    override fun clone(): ApiCall<T> {
        // The clone gets a fresh delegate but no callback, so it needs its own async call.
        return GospelCallbackCall(delegate.clone(), callbackExecutor, responseType)
    }

    override fun isCanceled(): Boolean {
        return if (validDelegate()) delegate.isCanceled else false
    }

    override fun sync(): Response<T>? {
        // Runs on the calling thread and returns Retrofit's raw Response, bypassing the status
        // mapping and the callback executor.
        return if (validDelegate()) delegate.execute() else null
    }

    override fun async(callback: ApiCallback<T>?) {
        Dlog.d("delegate async() " + responseType)
        // Clearing first means that an early return below leaves no earlier callback to receive
        // pending results.
        resetCallback()
        if(validDelegate().not()) return
        if(callback == null) return

        this.callback = callback
        // Retrofit calls these on its own threads; each handler passes the result on to
        // callbackExecutor.
        delegate.enqueue(object : Callback<T> {
           override fun onResponse(call: Call<T>, response: Response<T>) {
               Dlog.d("called onResponse()")
               handleOnResponse(response, callback)
           }
           override fun onFailure(call: Call<T>, t: Throwable) {
               Dlog.d("called onFailure()")
               handleOnFailure(call, t, callback)
           }
        })

    }

    // # private
    private fun validDelegate() : Boolean {
        return delegate != null
    }

    private fun resetCallback() {
        callback = null
    }

    private fun validCallback() : Boolean {
        return callback != null
    }

    private fun callSuccessOnMainThread(callback: ApiCallback<T>?, response: Response<T>) {
        callbackExecutor.execute(object : Runnable {
            override fun run() {
                // A cancelled call delivers nothing
                if (delegate.isCanceled) {
                    return
                }
                // validCallback reads the field, while the captured parameter is what gets called,
                // so both must be set for delivery.
                if (validCallback() && callback != null) {
                    callback.onSuccess(response)
                }
            }
        })
    }

    private fun callErrorOnMainThread(response: Response<*>?, result: ErrorResult) {
        callbackExecutor.execute {
            if (validCallback()) {
                // Unlike the success path, this calls the stored field rather than the callback
                // passed to async.
                callback!!.onServerError(response, result)
            }
        }
    }

    private fun callUnexpectedMainThread(t: Throwable) {
        callbackExecutor.execute {
            if (validCallback()) {
                callback?.onUnexpectedError(t)
            }
        }
    }

    private fun handleOnFailure(call: Call<T>, t: Throwable, callback: ApiCallback<T>?) {
        callbackExecutor.execute(object : Runnable {
            override fun run() {
                if (validCallback() && callback != null) {
                    callback.onUnexpectedError(t)
                }
            }
        })
    }

    private fun handleOnResponse(response: Response<T>?, callback: ApiCallback<T>?) {
        if(callback == null) return
        if(response == null) return

        val code = response.code()
        Dlog.d("handleOnResponse code = $code")

        // Only 200 counts as success; 401, 403 and every other code, including other 2xx codes,
        // take the server-error path.
        when (code) {
            HttpStatusCode.OK -> handleSuccess(callback, response)
            HttpStatusCode.UNAUTHORIZED, HttpStatusCode.FORBIDDEN -> handleServerError(callback, response)
            else -> handleServerError(callback, response)
        }
    }

    private fun handleSuccess(callback: ApiCallback<T>?, response: Response<T>) {
        callSuccessOnMainThread(callback, response)
    }

    private fun handleServerError(callback: ApiCallback<T>?, response: Response<*>?) {
        callErrorOnMainThread(response, generateErrorResult(response))
    }

    /**
     * Prefers the server's error body converted to ErrorResult; if there is no body or the
     * conversion gives null, it builds one from the HTTP status. A 500 with message "Internal
     * Server Error" gives code "500" and message "[500]Internal Server Error", and a null response
     * gives code "-1" and "[-1] Unknown Server Error".
     */
    private fun generateErrorResult(response: Response<*>?) : ErrorResult {
        var errorResult: ErrorResult?
        val responseBody = response?.errorBody()

        errorResult = if (responseBody != null)
            ErrorBodyConverter.convert(responseBody, ErrorResult::class.java)
        else
            null

        if (errorResult == null) {
            errorResult = ErrorResult()
            val detailMessage = response?.message() ?: " Unknown Server Error"

            errorResult.code = (response?.code() ?: -1).toString()
            errorResult.message = "[" + errorResult.code + "]" + detailMessage
            errorResult.detailMessage = errorResult.message
        }
        return errorResult!!
    }

}
