/*
 * Opens each page from the home screen except the ninth, which Button9Test covers together with
 * its ads. Each page is built from the intent its button started, its toolbar's up arrow is
 * clicked, and the page must then be finishing.
 */
package com.quatalor.ediugmisedocguide

import android.view.View
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageTest {
    @Test
    fun eachPageOpensFromHomeAndItsUpArrowClosesIt() {
        val home = launchHome()
        for (id in pageButtons - R.id.nine_page) {
            home.findViewById<View>(id).performClick()
            val intent = shadowOf(home).nextStartedActivity
            // asSubclass throws ClassCastException if a button starts an activity that is not a
            // Page.
            val screen = Class.forName(intent.component!!.className).asSubclass(Page::class.java)
            val page = Robolectric.buildActivity(screen, intent).setup().get()
            page.findViewById<Toolbar>(R.id.myToolbar).navigationButton().performClick()
            assertTrue(page.isFinishing)
        }
    }
}
