// Stand-in for Firebase Firestore's FirebaseFirestore (the Firestore server can't be had here):
// serves documents from the local folder com.google.firebase.LocalStore.dir().
package com.google.firebase.firestore;

import com.google.firebase.LocalStore;
import java.io.File;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** The collection at a path such as "collections" or "collections/<id>/items": a folder of <docId>.json files. */
    public CollectionReference collection(String collectionPath) {
        // Any path is taken; Firestore rejects paths with an even number of segments.
        return new CollectionReference(new File(LocalStore.dir(), collectionPath));
    }
}
