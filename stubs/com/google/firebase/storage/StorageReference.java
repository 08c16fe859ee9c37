// Stand-in for Firebase Storage's StorageReference: the object <LocalStore.dir()>/<path>.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalStore;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** Copies the object into destinationFile; fails when there is no such object. */
    public Task<Void> getFile(File destinationFile) {
        try {
            // Finished at once; Firebase gives a FileDownloadTask instead.
            Files.copy(new File(LocalStore.dir(), path).toPath(), destinationFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }
}
