/*
 * Signs in to Firebase anonymously, suspending until it completes, and tags Crashlytics reports
 * with the resulting user id when there is one.
 */
package app.ui

import com.crashlytics.android.Crashlytics
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

internal suspend fun signInAnonymously() {
    val signInResult = FirebaseAuth.getInstance().signInAnonymously().await()
    signInResult.user?.uid?.let {
        Crashlytics.setUserIdentifier(it)
    }

}
