/*
 * Stand-in for the ad network's client library (com.facebook.ads), with only the members that
 * Button9 calls. It reaches no network: a load is answered on the main thread soon after it is
 * asked for, a banner is a plain grey view and an interstitial a plain full-screen dialog.
 */
package com.facebook.ads

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

interface Ad

class AdError(val errorMessage: String)

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

class AdSize private constructor(val height: Int) {
    companion object {
        val BANNER_HEIGHT_50 = AdSize(50)
    }
}

/** What loadAd is given: the listener that hears how the load went. */
class LoadAdConfig<L : AdListener> {
    var listener: L? = null
        private set

    fun withAdListener(listener: L) = apply { this.listener = listener }

    fun build() = this
}

/** Answers a load later on the main thread, as a network's answer would arrive. */
private fun answerLater(answer: () -> Unit) = Handler(Looper.getMainLooper()).post(answer)

/**
 * placementId is ignored here, whereas the real AdView requests an ad for that placement.
 */
class AdView(context: Context, placementId: String, adSize: AdSize) : View(context), Ad {
    init {
        setBackgroundColor(Color.LTGRAY)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (adSize.height * resources.displayMetrics.density).toInt())
    }

    fun buildLoadAdConfig() = LoadAdConfig<AdListener>()

    // This load always reports success; the real library can answer with onError, for example when
    // no ad is available.
    fun loadAd(config: LoadAdConfig<AdListener>) = answerLater { config.listener?.onAdLoaded(this) }

    /** Nothing to release: this stand-in holds no connection or web view. */
    fun destroy() = Unit
}

class InterstitialAd(private val context: Context, placementId: String) : Ad {
    var isAdLoaded = false
        private set
    var isAdInvalidated = false
        private set
    private var listener: InterstitialAdListener? = null
    private var dialog: Dialog? = null

    fun buildLoadAdConfig() = LoadAdConfig<InterstitialAdListener>()

    fun loadAd(config: LoadAdConfig<InterstitialAdListener>) {
        listener = config.listener
        answerLater {
            if (!isAdInvalidated) {
                isAdLoaded = true
                listener?.onAdLoaded(this)
            }
        }
    }

    /** Shows the ad full screen, which spends it until it is loaded again; back closes it. */
    fun show(): Boolean {
        isAdLoaded = false
        val ad = TextView(context)
        ad.text = "Ad"
        ad.gravity = Gravity.CENTER
        ad.setTextColor(Color.WHITE)
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(ad)
            setOnCancelListener { listener?.onInterstitialDismissed(this@InterstitialAd) }
            show()
        }
        listener?.onInterstitialDisplayed(this)
        return true
    }

    fun destroy() {
        dialog?.dismiss()
        isAdInvalidated = true
    }
}
