// Stand-in helper, not part of Firebase: the local folder that the Firestore and Storage stand-ins serve
// in place of the Firebase servers.
package com.google.firebase;

import android.app.ActivityThread;
import java.io.File;

public final class LocalStore {
    private LocalStore() {}

    /** The folder named by the system property firestore.dir, else "firestore" in the running app's filesDir. */
    public static File dir() {
        String dir = System.getProperty("firestore.dir");
        return dir != null ? new File(dir) : new File(ActivityThread.currentApplication().getFilesDir(), "firestore");
    }
}
