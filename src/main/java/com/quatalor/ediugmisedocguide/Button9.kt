package com.quatalor.ediugmisedocguide

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * Screen for layout button_i with a banner at the bottom and an interstitial that is shown as soon
 * as it loads, then again 30 seconds after each time it is dismissed.
 */
class Button9 : AppCompatActivity() {
    private val TAG = "Button9"
    private var interstitialAd: InterstitialAd? = null
    private var adView: AdView? = null
    /** Set at the first dismissal, after which every load is shown by showAd, not on loading. */
    private var reloaded = false


    /**
     * Created on the main thread with the activity, so showAd runs on the UI thread where show() may
     * be called.
     */
    internal var handler = Handler()
    /**
     * Shows the interstitial only when it is loaded and not invalidated; otherwise the run is
     * skipped and nothing reschedules it.
     */
    internal var showAd = Runnable {
        // Check if interstitialAd has been loaded successfully
        if (interstitialAd == null || !interstitialAd!!.isAdLoaded) {
            return@Runnable
        }
        // Do not show the ad if it is already expired or invalidated
        if (interstitialAd!!.isAdInvalidated) {
            return@Runnable
        }
        // Show the ad


        interstitialAd!!.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.button_i)

        val toolbar = findViewById<Toolbar>(R.id.myToolbar)
        setSupportActionBar(toolbar)
        // Relies on setSupportActionBar just above; without it supportActionBar is null and the !!
        // throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        adView = AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50)
        // Add the ad view to your activity layout
        val adContainer = findViewById<LinearLayout>(R.id.Facebook_banneri)
        adContainer.addView(adView)
        // Request an ad
        adView!!.loadAd(adView!!.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback

            }

            override fun onAdLoaded(ad: Ad) {
                // Ad loaded callback


            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }).build())




        ////////////// FB Interstial Starat///////////////////
        // Instantiate an InterstitialAd object.
        interstitialAd = InterstitialAd(this, getString(R.string.facebook_intertial))

        // Create listener object for the interstitial ad
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.")
                // The shown ad is spent, so another is loaded now; each dismissal queues a show of
                // it, so the ad keeps coming back every 30 seconds until onDestroy removes showAd.
                reloaded = true
                interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(this).build())
                showAdWithDelay()
            }



            override fun onError(ad: Ad, adError: AdError) {

                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed

                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                // The first display happens here right after loading, without the 30 second wait
                // that later displays go through; a reloaded ad is left for showAd to show.
                if (reloaded) {
                    return
                }
                interstitialAd!!.show()
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!")
            }
        }

        interstitialAd!!.loadAd(
                interstitialAd!!.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build())
        ////////////// FB Interstial end///////////////////



    }

    private fun showAdWithDelay() {
        /**
         * Displays the interstitial ad again after a delay.
         */
        val delay = 30000L
        // Call the Handler via a Runnable and display the ad via the show method on your interstitialAd
        handler.postDelayed(showAd, delay)

    }

    override fun onDestroy() {
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        if (adView != null) {
            adView!!.destroy()
        }
        // Drops any pending showAd so it cannot fire after the activity and its ad are destroyed.
        handler.removeCallbacks(showAd)

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow simply closes this screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true without inflating anything, so the toolbar shows no overflow items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
