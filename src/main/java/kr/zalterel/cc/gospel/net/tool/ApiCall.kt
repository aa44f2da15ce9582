package kr.zalterel.cc.gospel.net.tool

import java.io.IOException
import okhttp3.Request
import retrofit2.Response

/**
 * Interface for interacting with a service API.
 * <br></br>
 * By default, an [ApiCall] acts like a query which allows to
 * perform either a asynchronous and a synchronous request.
 */
interface ApiCall<T> : Cloneable {

    /**
     * The request is performed asynchronously and the given callback is called
     * once it's done.
     **/
    fun async(callback: ApiCallback<T>?)

    /**
     * The request is performed in the current thread.
     */
    @Throws(IOException::class)
    fun sync(): Response<T>?

    /**
     * Cancels the request if't not executed yet.
     */
    fun cancel()

    /**
     * Exposes the real [Request] that will be executed by the inner OkHttpClient
     */
    fun request(): Request

    /**
     * Returns true if the request has been already executed.
     */
    fun isExecuted(): Boolean

    /**
     * Returns true if the request is canceled.
     */
    fun isCanceled(): Boolean

    /**
     * Creates a new [ApiCall] identical to the original one but with the ability to
     * execute a request separately.
     *
     * @return new instance of the [ApiCall].
     */
    public override fun clone(): ApiCall<T>
}
