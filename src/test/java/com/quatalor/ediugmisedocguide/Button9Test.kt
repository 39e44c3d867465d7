/*
 * Checks the page opened by the ninth home button under Robolectric, driving time by hand on the
 * paused main looper. The page is reached as a user would, by clicking nine_page on the home
 * screen. Ad loads in this setup are answered on the main looper. The checks cover a banner and an
 * interstitial on open, a new interstitial 30 seconds after each dismissal, no more ads after the
 * screen closes, and a delayed show that skips a destroyed interstitial.
 */
package com.quatalor.ediugmisedocguide

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Button9Test {
    /**
     * Runs once per test, because JUnit makes a new instance for each test method; setup takes the
     * activity through create, start and resume.
     */
    private val page = launchHome().let { home ->
        home.findViewById<View>(R.id.nine_page).performClick()
        Robolectric.buildActivity(Button9::class.java, shadowOf(home).nextStartedActivity).setup()
    }

    /**
     * Counts every dialog shown so far, dismissed ones included, so it is a running total of
     * interstitials displayed.
     */
    private fun shownAds() = ShadowDialog.getShownDialogs().size

    /**
     * Moves the main looper's clock forward and runs every task that falls due in that span.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun bannerAndInterstitialComeBackEvery30SecondsUntilTheScreenCloses() {
        val activity = page.get()
        assertTrue(activity.findViewById<LinearLayout>(R.id.Facebook_banneri).getChildAt(0) is AdView)
        assertEquals(1, shownAds())
        // Back cancels the ad dialog, which reports the dismissal; the 30-second wait starts
        // there, so nothing shows at 29 seconds and the second ad shows at 30.
        ShadowDialog.getLatestDialog().onBackPressed()
        pass(29)
        assertEquals(1, shownAds())
        pass(1)
        assertEquals(2, shownAds())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        ShadowDialog.getLatestDialog().onBackPressed()
        // A zero-second pass still runs the tasks that are already due.
        pass(0)
        activity.findViewById<Toolbar>(R.id.myToolbar).navigationButton().performClick()
        assertTrue(activity.isFinishing)
        // After the activity is destroyed, a minute passes and the count stays at 2, so closing
        // the screen must cancel the pending show.
        page.pause().stop().destroy()
        pass(60)
        assertEquals(2, shownAds())
    }

    @Test
    fun delayedShowSkipsAnInvalidatedAd() {
        val activity = page.get()
        // Reads the private interstitialAd by reflection and destroys it, then runs showAd
        // directly; the count stays at 1, so showAd checks the ad before showing it.
        val field = Button9::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }
        (field.get(activity) as InterstitialAd).destroy()
        activity.showAd.run()
        assertEquals(1, shownAds())
    }
}
