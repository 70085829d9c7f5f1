/*
 * Obtains one location fix and passes it, or null, to the callback. requestLocation registers a
 * single shared listener on every enabled provider and starts a countdown. The first fix removes
 * the listener, disposes the countdown and reports the location. A countdown reaching zero removes
 * the listener and reports null instead. Both paths use one location manager, resolved lazily from
 * the application context.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import io.reactivex.disposables.Disposable

class LocationHelper(
    val context: Context,
    val callback: (Location?) -> Unit
) {
    private val locationManagerDelegate = lazy {
        context.applicationContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location?) {
            // One removeUpdates call detaches the listener from every provider at once, so fixes
            // arriving later from other providers do not invoke the callback again.
            getLocationManagerInternal().removeUpdates(this)
            disposable?.dispose()
            callback(location)
        }

        override fun onProviderDisabled(provider: String?) {}
        override fun onProviderEnabled(provider: String?) {}
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    private var disposable: Disposable? = null

    @SuppressLint("MissingPermission")
    fun requestLocation() {
        val allProviders = getLocationManagerInternal().getProviders(true)
        // With no enabled provider, null is reported at once and no countdown is started.
        if (allProviders == null || allProviders.isEmpty()) {
            callback(null)
            return
        }

        for (provider in allProviders) {
            // A provider whose registration throws is skipped, so the remaining providers are
            // still registered.
            try {
                getLocationManagerInternal().requestLocationUpdates(
                    provider,
                    5000,
                    1.0f,
                    locationListener
                )
            } catch (e: Exception) {
            }
        }

        // 倒计时结束仍未定位成功时，停止监听并回调 null
        disposable = RxUtils.countdown(3)
            .compose(RxUtils.schedulersIoMain())
            .subscribe(this::handleCountdown)
    }

    private fun handleCountdown(secondsLeft: Int?) {
        // Ticks above zero are ignored; only a tick of zero or less ends the wait with a null
        // result.
        if (secondsLeft!! > 0) {
            return
        }
        getLocationManagerInternal().removeUpdates(locationListener)
        callback(null)
    }

    private fun getLocationManagerInternal(): LocationManager {
        return locationManagerDelegate.value
    }
}
