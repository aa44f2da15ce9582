/*
 * Prepares the Retrofit.Builder that ApiClient builds for Type.Min. It combines an OkHttp client
 * that stamps shared headers on each request and does not retry failed connections, Gson
 * conversion, and a call adapter that turns ApiCall return types into GospelCallbackCall wrappers.
 * All of this is set up in the constructor, so configuration() only returns the ready builder.
 */
package kr.zalterel.cc.gospel.net.impl

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor

import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.net.tool.ApiCall
import kr.zalterel.cc.gospel.net.tool.Configuration
import kr.zalterel.cc.gospel.util.ApplicationUtils
import kr.zalterel.cc.gospel.util.GospelContext

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GospelConfiguration : Configuration {

    override fun configuration(): Retrofit.Builder {
        // Returns the same builder every time, so each build() gives a Retrofit with identical
        // settings.
        return retrofitBuilder
    }

    /***** implements *****/
    private var okHttpClient: OkHttpClient? = null
    private val retrofitBuilder = Retrofit.Builder()

    init {
        // Order matters: makeRetrofit dereferences okHttpClient with !!, so the client must exist
        // first.
        setup()
    }

    private fun setup() {
        makeOkHttpClient()
        makeRetrofit()
    }

    private fun makeOkHttpClient() {
        val logger = HttpLoggingInterceptor()
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)

        var builder = OkHttpClient.Builder()
        builder = builder.addInterceptor(LockInterceptor())
        // Connection failures surface at once as onFailure, which GospelCallbackCall reports as
        // onUnexpectedError.
        builder = builder.retryOnConnectionFailure(false)
        okHttpClient = builder.build()
    }

    private fun baseUrl() : String {
        return Contants.BASE_URL
    }

    private fun makeRetrofit() {
        retrofitBuilder.baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())

        retrofitBuilder.addCallAdapterFactory(LockExecutorCallAdapterFactory())
                .client(okHttpClient!!)
    }

    // # Interceptor
    class LockInterceptor : Interceptor {
        /**
         * Rebuilds every outgoing request with the shared headers before passing it down the
         * chain.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val session = session()

            // Request customization
            val builder = original.newBuilder()

            /***** addHeader section *****/
            if(session != null) builder.addHeader(ExtensionHeaders.FIELD_X_SESSION_ID, session)
            // addHeader appends rather than replaces, so a same-named header already on the
            // request is kept alongside these.
            builder.addHeader("Content-Type", "application/json; charset=utf-8")
            builder.addHeader("Accept", "application/json; charset=utf-8")
            // For version name "2.1.0" this sends "android_2.1.0;".
            builder.addHeader(ExtensionHeaders.FIELD_X_AGENT, String.format(ExtensionHeaders.X_AGENT_FIELD_DEFINITION, ApplicationUtils.getAppVersionName(GospelContext.getInstance()?.getApplicationContext())))

            val request = builder.build()
            return chain.proceed(request)
        }

        private fun session(): String? {
            return null
        }
    }
    // # Retrofit

    /***** LockExecutorCallAdapterFactory *****/
    class LockExecutorCallAdapterFactory : CallAdapter.Factory() {

        /**
         * Returning null for non-ApiCall types lets Retrofit try its other adapter factories; a
         * raw ApiCall fails at once because the body type would be unknown.
         */
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != ApiCall::class.java) {
                return null
            }

            if (returnType !is ParameterizedType) {
                throw IllegalStateException("ApiCall must have generic type (e.g., ApiCall<ResponseBody>)")
            }
            // For ApiCall<AppVersionVO> this is AppVersionVO, the type the Gson converter then
            // targets.
            val responseType = getParameterUpperBound(0, returnType)
            // When the builder sets no executor, Retrofit's Android platform default posts to the
            // main thread, and the callbacks run there.
            val callbackExecutor = retrofit.callbackExecutor()

            // A null result here means Retrofit finds no adapter and rejects the service method.
            return if (returnType == null || callbackExecutor == null) {
                null
            } else LockCallAdapter<Any>(responseType, callbackExecutor)
        }

        private class LockCallAdapter<R>(val responseType: Type, val callbackExecutor: Executor) : CallAdapter<R, ApiCall<R>> {
            override fun responseType(): Type {
                return responseType
            }

            /**
             * Each call of a service method gets its own wrapper around the Call that Retrofit
             * made for it.
             */
            override fun adapt(call: Call<R>): ApiCall<R> {
                return GospelCallbackCall<R>(call, callbackExecutor, responseType)
            }
        }
    }

}
