/*
 * Gives every guide page the same screen: onCreate inflates the page layout, makes myToolbar the
 * action bar with an up arrow, and onOptionsItemSelected finishes the activity when that arrow is
 * tapped. The empty ButtonN subclasses only give each home-screen button its own activity class to
 * start.
 */
package com.quatalor.ediugmisedocguide

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * A page of the guide opened from the home screen: layout page, whose toolbar's up arrow closes
 * it. Button9 is the page with ads.
 */
open class Page : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page)
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        // The !! holds because setSupportActionBar has just given the activity an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reports android.R.id.home; every other item goes to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

class Button1 : Page()
class Button2 : Page()
class Button3 : Page()
class Button4 : Page()
class Button5 : Page()
class Button6 : Page()
class Button7 : Page()
class Button8 : Page()
class Button10 : Page()
class Button11 : Page()
class Button12 : Page()
class Button13 : Page()
class Button14 : Page()
class Button15 : Page()
