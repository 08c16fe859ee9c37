package app.ui

import com.fb.cover.ui.main.LiveWallpaperManagerShadow
import com.fb.cover.ui.main.MainActivity
import com.fb.cover.ui.main.awaitMain
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** At start, when online, the app signs in anonymously and hands the uid to Crashlytics. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveWallpaperManagerShadow::class])
class SignInJobTest {
    /**
     * Koin is stopped, so the next test's Application can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startUpSignInStoresTheUid() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Sign-in runs in the background; this polls for up to 10 s for the first Crashlytics log
        // line.
        val logged = awaitMain { ShadowLog.getLogsForTag("Crashlytics").firstOrNull() }
        // By then a user is signed in, and the message must carry exactly that user's uid.
        assertEquals("user identifier " + FirebaseAuth.getInstance().currentUser!!.uid, logged.msg)
    }
}
