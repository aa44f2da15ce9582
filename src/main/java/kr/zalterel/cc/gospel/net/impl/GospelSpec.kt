/*
 * Turns the key/value pairs collected on a Spec into a URL-encoded map for a GET or POST request.
 * The factories fix the method. buildParams logs the raw params, then dispatches on the method to
 * a builder that clears the shared handledParams map and refills it with each value encoded in the
 * Spec's encoding. Both builders encode the same way, and a later call clears and overwrites the
 * map returned by an earlier one.
 */
package kr.zalterel.cc.gospel.net.impl

import java.lang.reflect.Type
import java.net.URLEncoder
import kr.zalterel.cc.gospel.log.Dlog
import kr.zalterel.cc.gospel.net.tool.Spec

class GospelSpec(method: Spec.Method, type : Type) : Spec(method, type) {
    companion object {

        fun genGet(type:Type): GospelSpec {
            return GospelSpec(Spec.Method.GET, type)
        }

        fun genPost(type:Type): GospelSpec {
            return GospelSpec(Spec.Method.POST, type)
        }
    }
    // These are the objects to return depending on the Method you selected.

    private val handledParams: MutableMap<String, String> = HashMap()

    /**
     * Logging happens before encoding, so the log shows the values unencoded.
     */
    override fun buildParams(): Map<String, String> {
        printParams()
        return _paramsViaMethod()
    }

    private fun printParams() {
        Dlog.d("Request Parameters >>>")
        if (this.params.isEmpty()) {
            Dlog.d("no parameter")
            return
        }
        for ((key, value) in this.params) {
            Dlog.d("$key:$value")
        }
    }

    private fun _paramsViaMethod(): Map<String, String> {
        return when (method) {
            Method.GET -> _getParameters()
            Method.POST -> _postParameters()
        }
    }

    /**
     * With no params a fresh empty map is returned and handledParams is left as it was; otherwise
     * URLEncoder turns, for example, name=a b into name=a+b.
     */
    private fun _getParameters(): Map<String, String> {
        if (this.params.isEmpty()) {
            return emptyMap()
        }
        _resetHandledParams()
        try {
            for ((key, value) in this.params) {
                handledParams[key] = URLEncoder.encode(value, encoding)
            }
        } catch (e: Exception) {
            // Any exception from encoding, not only an unsupported charset, is rethrown unchecked
            // with the charset named.
            throw RuntimeException("Encoding not supported: $encoding", e)
        }
        return handledParams
    }

    private fun _postParameters(): Map<String, String> {
        if (this.params.isEmpty()) {
            return emptyMap()
        }
        _resetHandledParams()
        try {
            for ((key, value) in this.params) {
                handledParams[key] = URLEncoder.encode(value, encoding)
            }
        } catch (e: Exception) {
            throw RuntimeException("Encoding not supported: $encoding", e)
        }
        return handledParams
    }

    private fun _resetHandledParams() {
        handledParams.clear()
    }
}
