// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: the
// consent update succeeds, asynchronously on the main looper, and no form is available.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }

    private val information = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) {
        // No form is loaded or shown, unlike the real SDK: the listener only hears of a dismissal
        // without error.
        post { listener.onConsentFormDismissed(null) }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        post { listener.onConsentFormDismissed(null) }
    }

    internal fun post(answer: () -> Unit) {
        Handler(Looper.getMainLooper()).post(answer)
    }
}

class ConsentInformation internal constructor() {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    val isConsentFormAvailable: Boolean = false
    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
        private set

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        UserMessagingPlatform.post {
            // Every update succeeds here and marks privacy options as not required, while the real
            // SDK asks Google's servers and may fail or require them.
            privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }
}

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentDebugSettings private constructor(val debugGeography: Int, val testDeviceHashedIds: List<String>) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private val ids = ArrayList<String>()
        fun setDebugGeography(geography: Int) = apply { this.geography = geography }
        fun addTestDeviceHashedId(id: String) = apply { ids.add(id) }
        fun build() = ConsentDebugSettings(geography, ids)
    }
}
