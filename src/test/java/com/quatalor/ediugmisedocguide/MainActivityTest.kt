/*
 * Checks the home screen, MainActivity, under Robolectric, where the main looper is paused and the
 * clock moves only when a test idles it. A fresh activity is launched for each test through the
 * manifest's launch intent. The checks cover the toolbar and its drawer toggle, the timed intro
 * animations, the page buttons, rate, more apps, share and back handling. pageButtons, launchHome
 * and navigationButton are shared with the other page checks in this package.
 */
package com.quatalor.ediugmisedocguide

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home screen's page buttons, in the order of the pages that they open. */
val pageButtons = listOf(R.id.one_page, R.id.tow_page, R.id.three_page, R.id.four_page, R.id.five_page,
    R.id.six_page, R.id.seven_page, R.id.eight_page, R.id.nine_page, R.id.ten_page, R.id.eleven_page,
    R.id.twelv_page, R.id.thertin_page, R.id.fortin_page, R.id.fiften_page)

/** Starts the app as the launcher does, with the manifest's launch intent, under Robolectric. */
fun launchHome(): MainActivity {
    // The launcher activity is looked up from the manifest rather than named, so a change of
    // launcher activity is caught here.
    val app = RuntimeEnvironment.getApplication()
    // The !! throws if the manifest declares no launcher activity.
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // asSubclass throws ClassCastException if the launcher activity is not MainActivity or a
    // subclass of it.
    val screen = Class.forName(launch.component!!.className).asSubclass(MainActivity::class.java)
    return Robolectric.buildActivity(screen, launch).setup().get()
}

/** The toolbar's navigation button: the drawer toggle on the home screen, the up arrow on a page. */
fun Toolbar.navigationButton(): View = (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The time is taken before launchHome, so animation delays are measured from before the
     * activity was created, on Robolectric's clock.
     */
    private val created = SystemClock.uptimeMillis()
    private val activity = launchHome()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.myDrawerLayout)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling runs the work the click posted before the assertions look at it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the drawer slide for a second; computeScroll stands for the frames a device draws. */
    private fun settleDrawer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The shadow keeps every animation started on the view; the last one is the latest.
     */
    private fun lastAnimation(id: Int) = shadowOf(activity.findViewById<View>(id)).animations.last()

    /**
     * Each call removes and returns the oldest started intent not yet read, so the calls must
     * follow the order in which the activities were started.
     */
    private fun nextStarted(): Intent = shadowOf(activity).nextStartedActivity

    private fun assertShare() {
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        // Only the end of the text is checked: it must finish with the store listing path for the
        // app's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.example.guideapp"))
    }

    @Test
    fun homeScreenShowsWithToolbarDrawerToggleAndAnimations() {
        val toolbar = activity.findViewById<Toolbar>(R.id.myToolbar)
        assertTrue(activity.supportActionBar != null && toolbar.isShown)
        assertTrue(lastAnimation(R.id.text) is TranslateAnimation)
        assertTrue(lastAnimation(R.id.nore_core) is AlphaAnimation)
        // Idles until 2900 ms after creation, when the fade is still the latest animation; 300 ms
        // more, at 3200 ms, a rotation has replaced it, so the switch is timed within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2900 - SystemClock.uptimeMillis()))
        assertTrue(lastAnimation(R.id.nore_core) is AlphaAnimation)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(lastAnimation(R.id.nore_core) is RotateAnimation)

        val toggle = toolbar.navigationButton()
        // While the drawer is closed, the toggle describes itself with the open string.
        assertEquals(activity.getString(R.string.open), toggle.contentDescription)
        toggle.performClick()
        settleDrawer()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        toggle.performClick()
        settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun pageButtonsTurnAndOpenTheirPages() {
        pageButtons.forEachIndexed { i, id ->
            click(id)
            assertTrue(lastAnimation(id) is RotateAnimation)
            // The index maps to the class name: index 0 gives Button1, and nine_page at index 8
            // gives Button9.
            assertEquals("${activity.packageName}.Button${i + 1}", nextStarted().component!!.className)
        }
    }

    @Test
    fun rateOpensTheStoreListingAndOnlyTheFirstRateShowsAToastUnlessNoStoreApp() {
        click(R.id.arman1)
        assertEquals("Pleae give me 5 start. Thanks!", ShadowToast.getTextOfLatestToast())
        assertEquals("market://details?id=com.example.guideapp", nextStarted().dataString)
        click(R.id.arman4)
        // The toast count is still 1 after arman4, so only arman1 shows the toast, though both
        // open the same market link.
        assertEquals(1, ShadowToast.shownToastCount())
        val rate = nextStarted()
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.example.guideapp", rate.dataString)

        // With checkActivities on, startActivity throws when no activity resolves the intent;
        // nothing here handles market links, so the app's fallback toast shows.
        shadowOf(activity.application).checkActivities(true)
        click(R.id.arman4)
        assertEquals("No app can open the store", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moreAppsShowsComingSoon() {
        click(R.id.arman2)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // alertTitle is the title view of the AppCompat AlertDialog, so the dialog must be built
        // with androidx's AlertDialog.
        assertEquals("More Apps Updating", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        assertEquals("Comming Soon", dialog.findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun shareFromTheDrawerAndTheOptionsMenuSendsTheStoreLink() {
        click(R.id.arman3)
        assertShare()
        val menu = activity.findViewById<Toolbar>(R.id.myToolbar).menu
        // performIdentifierAction invokes the share item as a tap would, through the activity's
        // options-item handling.
        menu.performIdentifierAction(R.id.share, 0)
        assertShare()
    }

    @Test
    fun backClosesTheDrawerElseAsksBeforeLeaving() {
        drawer.openDrawer(GravityCompat.START)
        settleDrawer()
        // With the drawer open, back only closes it: no dialog appears and the activity stays.
        activity.onBackPressed()
        settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertTrue(ShadowDialog.getLatestDialog() == null)

        // With the drawer closed, back opens a confirmation dialog instead of finishing; no keeps
        // the activity, and yes finishes it.
        activity.onBackPressed()
        val stay = ShadowDialog.getLatestDialog()
        stay.findViewById<View>(R.id.no).performClick()
        assertFalse(stay.isShowing || activity.isFinishing)

        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        assertTrue(activity.isFinishing)
    }
}
