/*
 * Runs the home screen, whose onCreate inflates the layout, calls setToolbar to tie the navigation
 * drawer to the toolbar, and then registers one click listener per view. Each page button plays a
 * rotation and starts its own activity. The arman views and the share menu item hand intents to
 * the store or the system share chooser. The logo gets a fade and, after 3000 ms, a rotation. Back
 * presses first close an open drawer and otherwise ask for confirmation in a custom dialog, whose
 * yes button is the only path here that finishes the activity.
 */
package com.quatalor.ediugmisedocguide

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Home screen: fifteen page buttons open Button1 to Button15, and the arman views rate, list more
 * apps, share, and rate again.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Read only by onBackPressed: while false, a back press with the drawer closed opens the exit
     * dialog; when true, that back press does nothing, because super.onBackPressed is never
     * called.
     */
    var exit = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setToolbar()
        // Every page listener follows the same pattern: it looks up its view again, assigns a
        // freshly loaded rotate animation to it, and starts the target activity in the same click
        // without waiting for the animation to finish.
        findViewById<View>(R.id.fiften_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.fiften_page).animation = animation
                // The ordering of listeners does not follow the page numbers, since fiften_page is
                // wired first; only the view id and class pairing in each block matter.
                startActivity(Intent(this@MainActivity, Button15::class.java))
            }
        })
        findViewById<View>(R.id.one_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.one_page).animation = animation
                startActivity(Intent(this@MainActivity, Button1::class.java))
            }
        })
        findViewById<View>(R.id.tow_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.tow_page).animation = animation
                startActivity(Intent(this@MainActivity, Button2::class.java))
            }
        })
        findViewById<View>(R.id.three_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.three_page).animation = animation
                startActivity(Intent(this@MainActivity, Button3::class.java))
            }
        })
        findViewById<View>(R.id.four_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.four_page).animation = animation
                startActivity(Intent(this@MainActivity, Button4::class.java))
            }
        })
        findViewById<View>(R.id.five_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.five_page).animation = animation
                startActivity(Intent(this@MainActivity, Button5::class.java))
            }
        })
        findViewById<View>(R.id.six_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.six_page).animation = animation
                startActivity(Intent(this@MainActivity, Button6::class.java))
            }
        })
        findViewById<View>(R.id.seven_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.seven_page).animation = animation
                startActivity(Intent(this@MainActivity, Button7::class.java))
            }
        })
        findViewById<View>(R.id.eight_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.eight_page).animation = animation
                startActivity(Intent(this@MainActivity, Button8::class.java))
            }
        })
        findViewById<View>(R.id.nine_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.nine_page).animation = animation
                startActivity(Intent(this@MainActivity, Button9::class.java))
            }
        })
        findViewById<View>(R.id.ten_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.ten_page).animation = animation
                startActivity(Intent(this@MainActivity, Button10::class.java))
            }
        })
        findViewById<View>(R.id.eleven_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.eleven_page).animation = animation
                startActivity(Intent(this@MainActivity, Button11::class.java))
            }
        })
        findViewById<View>(R.id.twelv_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.twelv_page).animation = animation
                startActivity(Intent(this@MainActivity, Button12::class.java))
            }
        })
        findViewById<View>(R.id.thertin_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.thertin_page).animation = animation
                startActivity(Intent(this@MainActivity, Button13::class.java))
            }
        })
        findViewById<View>(R.id.fortin_page).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
                findViewById<View>(R.id.fortin_page).animation = animation
                startActivity(Intent(this@MainActivity, Button14::class.java))
            }
        })
        // Shows a short toast and then opens the store listing through a market: URI; without a
        // store app to open it, a toast says so.
        findViewById<View>(R.id.arman1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The toast is shown before the store launch is tried, so it appears even when the
                // launch then fails.
                Toast.makeText(this@MainActivity, "Pleae give me 5 start. Thanks!", Toast.LENGTH_SHORT).show()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.guideapp"))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this@MainActivity, "No app can open the store", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // The dialog has no buttons, and an AlertDialog is cancelable by default, so it is closed
        // by pressing back or by touching outside it.
        findViewById<View>(R.id.arman2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle("More Apps Updating")
                builder.setMessage("Comming Soon")
                builder.show()
            }
        })
        findViewById<View>(R.id.arman3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The share text is the store web link rather than a market: URI, so any app that
                // accepts plain text can send it.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "visit AppsStore...")
                intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.example.guideapp")
                // createChooser makes the system show the app picker on every share instead of
                // reusing a default app; the same intent is built again in onOptionsItemSelected,
                // so both places must change together.
                startActivity(Intent.createChooser(intent, "Share Via"))
            }
        })
        findViewById<View>(R.id.arman4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Does the same as arman1 but without the thank-you toast, and it also falls back
                // to a toast if no app can handle the market: URI.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.guideapp"))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this@MainActivity, "No app can open the store", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // The logo animation is assigned three times: this fade is replaced by animation2 further
        // down in the same onCreate, and the delayed rotate then replaces that fade.
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade)
        findViewById<View>(R.id.nore_core).animation =
            animation //Nore Core logo fade animation
        // A Handler made with no looper argument binds to the looper of the current thread, which
        // is the main thread here, so the delayed block can touch views; it is never removed, so
        // it runs 3000 ms later regardless.
        Handler().postDelayed({
            val animation = AnimationUtils.loadAnimation(this@MainActivity, R.anim.rotate)
            findViewById<View>(R.id.nore_core).animation = animation //Nore Core logo Animation
        }, 3000)
        // Only the title text gets the translate animation; it is assigned once and not changed
        // later.
        val animation1 = AnimationUtils.loadAnimation(this, R.anim.trans)
        findViewById<View>(R.id.text).animation =
            animation1 //title text translate animation
        val animation2 = AnimationUtils.loadAnimation(this, R.anim.fade)
        findViewById<View>(R.id.nore_core).animation =
            animation2 //Nore Core logo fade animation
    }

    /**
     * It must be called after setContentView, since it finds myToolbar and myDrawerLayout in the
     * inflated layout.
     */
    fun setToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        // Setting the toolbar as the support action bar first lets the toggle put its drawer
        // indicator on that bar; the two string ids are the accessibility descriptions for opening
        // and closing.
        val toggle = ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.myDrawerLayout),
            findViewById<Toolbar>(R.id.myToolbar),
            R.string.open,
            R.string.close)
        // Registering the toggle as a drawer listener lets it animate the indicator as the drawer
        // slides.
        findViewById<DrawerLayout>(R.id.myDrawerLayout).addDrawerListener(toggle)
        // syncState aligns the indicator with the drawer's current open or closed state, which
        // matters when the activity is created with the drawer already open.
        toggle.syncState()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.option_menu, menu)
        // The base implementation returns true, so the inflated menu is displayed.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here, and the base result is still returned for it, as
        // well as for every other item.
        if (item.itemId == R.id.share) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "visit AppsStore...")
            intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.example.guideapp")
            startActivity(Intent.createChooser(intent, "Share Via"))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The drawer check comes first, so one back press only closes an open drawer; a second
        // press then reaches the exit dialog.
        if (findViewById<DrawerLayout>(R.id.myDrawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
        } else if (!exit) {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.appexit)
            // Making the window background transparent lets the appexit layout draw its own shape
            // without the default dialog frame behind it.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With cancelable off, back presses and outside touches do not close the dialog, so
            // only the yes and no buttons can.
            dialog.setCancelable(false)


            dialog.show()
            // The buttons come from the dialog's own layout, not the activity's, and a new dialog
            // with new listeners is built on each qualifying back press.
            val yes = dialog.findViewById<Button>(R.id.yes)
            val no = dialog.findViewById<Button>(R.id.no)
            yes.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Only the yes button finishes the activity, after closing the dialog so that
                    // its window does not outlive the activity; no just dismisses the dialog and
                    // stays on this screen.
                    dialog.dismiss()
                    finish()
                }
            })
            no.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Closing the dialog without setting exit means the next back press shows the
                    // dialog again.
                    dialog.dismiss()
                }
            })
        }
    }
}
