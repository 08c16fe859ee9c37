package app.ui

import com.fb.cover.ui.main.MainActivity
import j.f.b.b.a.y.c

/**
 * The enabled flag starts false.
 */
class MainActivityCallback(val activity: MainActivity) : c() {

    var enabled = false

}
