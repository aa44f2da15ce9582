/*
 * Header names, String.format templates and flag values used for custom request headers.
 */
package kr.zalterel.cc.gospel.net.impl

object ExtensionHeaders {
    const val FIELD_X_SESSION_ID = "x-gospel-session-id"
    const val FIELD_X_AGENT = "x-gospel-agent"
    const val FIELD_X_OCB_CONTENT_TYPE = "x-ocb-content-type"
    const val MIMETYPE_IMAGE_WEBP = "image/webp"
    /**
     * Has one placeholder, which LockInterceptor fills with the app version name, so "2.1.0"
     * becomes "android_2.1.0;".
     */
    const val X_AGENT_FIELD_DEFINITION = "android_%s;"
    const val X_OCB_AGENT_FIELD_PASS_DEFINITION = "locker_%s,android" // without app version
    const val X_OCB_AGENT_FIELD_LIGHT_DEFINITION = "locker_%s,android_%s" // without accept & crypted
    /**
     * Takes four placeholders, filled in order: the locker value, the Android version, the accept
     * value and the crypted flag.
     */
    const val X_OCB_AGENT_FIELD_DEFINITION = "locker_%s,android_%s; accept=%s; crypted=%s"
    const val X_OCB_AGENT_ANDROID_VERSION = "5.0.0"
    const val CRYPTED_TYPE_ENABLE = "1"
    const val CRYPTED_TYPE_DISABLE = "0"
    const val CRYPTED_NONE = "0" // none mode
    const val CRYPTED_SEED = "1" // seed crypted mode
    const val CRYPTED_PSEED = "2" // padding_seed crypted mode
}
