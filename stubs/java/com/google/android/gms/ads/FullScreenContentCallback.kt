// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: it lets the
// app run and answers every request with "no fill", asynchronously on the main looper.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}
