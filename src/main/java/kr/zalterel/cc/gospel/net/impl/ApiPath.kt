/*
 * Relative endpoint paths; with no leading slash, Retrofit resolves them under the base URL's
 * path.
 */
package kr.zalterel.cc.gospel.net.impl

class ApiPath {
    companion object {
        /**
         * call Api URL As Unique.
         */

        const val AppVersion = "CatholicChantGospel/version.json"
        const val AppVersionTest = "CatholicChantGospel/version_test.json"
    }
}
