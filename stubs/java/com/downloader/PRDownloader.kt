// Replacement for PRDownloader (com.downloader), which no registry here serves: it really
// downloads over HTTP with OkHttp into dirPath/fileName on a background thread and reports
// progress, completion and errors on the main thread.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

object PRDownloader {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun initialize(context: Context) {
        client
    }

    @JvmStatic
    fun download(url: String?, dirPath: String, fileName: String) =
        DownloadRequestBuilder(client, url ?: "", dirPath, fileName)
}

class DownloadRequestBuilder internal constructor(
    private val client: OkHttpClient, private val url: String, private val dirPath: String, private val fileName: String
) {
    fun build() = DownloadRequest(client, url, dirPath, fileName)
}

fun interface OnStartOrResumeListener { fun onStartOrResume() }
fun interface OnPauseListener { fun onPause() }
fun interface OnCancelListener { fun onCancel() }
fun interface OnProgressListener { fun onProgress(progress: Progress) }

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error)
}

class Progress(val currentBytes: Long, val totalBytes: Long) {
    override fun toString() = "Progress{currentBytes=$currentBytes, totalBytes=$totalBytes}"
}

class Error(val isServerError: Boolean, val isConnectionError: Boolean, val responseCode: Int, val message: String?) {
    override fun toString() =
        "Error{isServerError=$isServerError, isConnectionError=$isConnectionError, responseCode=$responseCode, message=$message}"
}

class DownloadRequest internal constructor(
    private val client: OkHttpClient, private val url: String, private val dirPath: String, private val fileName: String
) {
    private val main = Handler(Looper.getMainLooper())
    private var onStart: OnStartOrResumeListener? = null
    /**
     * The pause and cancel listeners are stored but never called in this stub, which has no pause,
     * resume or cancel, unlike PRDownloader, whose pause(id) and cancel(id) call them.
     */
    private var onPause: OnPauseListener? = null
    private var onCancel: OnCancelListener? = null
    private var onProgress: OnProgressListener? = null

    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener) = apply { onStart = listener }
    fun setOnPauseListener(listener: OnPauseListener) = apply { onPause = listener }
    fun setOnCancelListener(listener: OnCancelListener) = apply { onCancel = listener }
    fun setOnProgressListener(listener: OnProgressListener) = apply { onProgress = listener }

    fun start(listener: OnDownloadListener): Int {
        main.post { onStart?.onStartOrResume() }
        Thread({ run(listener) }, "PRDownloader").start()
        return url.hashCode()
    }

    private fun run(listener: OnDownloadListener) {
        try {
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    main.post { listener.onError(Error(true, false, response.code, response.message)) }
                    return
                }
                val body = response.body!!
                val total = body.contentLength()
                File(dirPath).mkdirs()
                var current = 0L
                File(dirPath, fileName).outputStream().use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        current += read
                        val progress = Progress(current, total)
                        main.post { onProgress?.onProgress(progress) }
                    }
                }
                main.post { listener.onDownloadComplete() }
            }
        } catch (e: IOException) {
            main.post { listener.onError(Error(false, true, 0, e.toString())) }
        } catch (e: IllegalArgumentException) {
            main.post { listener.onError(Error(false, false, 0, e.toString())) }
        }
    }
}
