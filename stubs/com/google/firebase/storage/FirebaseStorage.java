// Stand-in for Firebase Storage's FirebaseStorage (the storage server can't be had here):
// objects are files in the local folder com.google.firebase.LocalStore.dir().
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(location);
    }
}
