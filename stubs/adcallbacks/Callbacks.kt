// Stand-in for Google Mobile Ads: the per-format load callbacks.
package adcallbacks

import loadcallback.LoadCallback

open class AppOpenCallback : LoadCallback()

open class ManagerInterstitialCallback : LoadCallback()

open class ManagerRewardedCallback : LoadCallback()

open class ManagerRewardedInterstitialCallback : LoadCallback()
