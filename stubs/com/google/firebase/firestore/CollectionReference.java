// Stand-in for Firebase Firestore's CollectionReference: a folder of <docId>.json files.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionReference {
    private final File dir;

    CollectionReference(File dir) {
        this.dir = dir;
    }

    /** All documents, ordered by id as Firestore orders them; a missing folder is an empty collection. */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        try {
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    String name = file.getName();
                    String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    documents.add(new DocumentSnapshot(name.substring(0, name.length() - 5), new JSONObject(json)));
                }
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
