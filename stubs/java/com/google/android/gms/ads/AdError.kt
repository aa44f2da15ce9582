// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it lets the
// app run and answers every request with "no fill", asynchronously on the main looper.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String) {
    override fun toString(): String = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message) {
    companion object {
        internal fun noFill() = LoadAdError(3, "No fill.")
    }
}
