/*
 * Clears AdHelper's native-ad loading flag when a banner ad fails to load.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class BannerAdListener : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdHelper.setNativeAdLoading(false)
    }
}
