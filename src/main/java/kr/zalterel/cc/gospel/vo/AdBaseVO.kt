/*
 * Carries interstitial and banner ad settings: on/off flags, percentages and item lists.
 */
package kr.zalterel.cc.gospel.vo

data class AdBaseVO(var isInterstitialAD:Boolean, var isBannerAD:Boolean, var percentInterstitialAD:Int, var percentBannerAD:Int,
                    var interstitialADList:ArrayList<AdItemVO>, var bannerADList:ArrayList<AdItemVO>)
