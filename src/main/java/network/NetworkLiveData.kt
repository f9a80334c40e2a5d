/*
 * Turns connectivity callbacks into a LiveData of network availability. onActive sets the current
 * value at once and registers a default-network callback, each gain or loss posts a fresh check,
 * and onInactive unregisters the callback, so checks run only while observed.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import app.ads.AdHelper

/**
 * Emits whether a network is available (by the rules of AdHelper.isNetworkAvailable) while it
 * has active observers, and again on each change.
 */
class NetworkLiveData(context: Context) : LiveData<Boolean>() {
    private val appContext = context.applicationContext
    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The callback runs off the main thread, hence postValue instead of setting value.
            // Each event re-checks availability instead of assuming its outcome.
            postValue(AdHelper.isNetworkAvailable(appContext))
        }

        override fun onLost(network: Network) {
            postValue(AdHelper.isNetworkAvailable(appContext))
        }
    }

    override fun onActive() {
        value = AdHelper.isNetworkAvailable(appContext)
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
