/*
 * Keeps one Retrofit instance per API Type, built once from that type's Configuration, and creates
 * service proxies from them on request. The singleton is constructed on the first call to
 * service(), and its init step builds every configured Retrofit before any lookup can happen.
 */
package kr.zalterel.cc.gospel.net

import java.util.concurrent.ConcurrentHashMap

import kr.zalterel.cc.gospel.net.impl.GospelConfiguration
import kr.zalterel.cc.gospel.net.tool.Configuration

import retrofit2.Retrofit

class ApiClient {

    companion object {
        fun <T> service(type:Type, service:Class<T>):T {
            // Only Min is configured, so asking for News finds no client and throws
            // NullPointerException("Retrofit Null - News").
            return Lazy.instance.client(type)?.create(service) ?: throw NullPointerException("Retrofit Null - " + type.name)
        }
    }

    enum class Type {
        Min,
        News
    }

    private val clientMap = ConcurrentHashMap<Type, Retrofit>()
    private val configurationMap: MutableMap<Type, Configuration> = ConcurrentHashMap<Type, Configuration>()

    /**
     * The JVM initializes this holder, and so constructs ApiClient, once and on first access.
     */
    private object Lazy {
        val instance = ApiClient()
    }

    init {
        configurationMap.put(Type.Min, GospelConfiguration())

        configurationMap.entries.forEach {
            clientMap.put(it.key, it.value.configuration().build())
        }
    }

    fun client(type: Type): Retrofit? {
        return clientMap[type]
    }

}
