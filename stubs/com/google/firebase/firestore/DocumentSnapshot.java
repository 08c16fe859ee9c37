// Stand-in for Firebase Firestore's DocumentSnapshot: one <docId>.json file's fields.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final String id;
    private final JSONObject data;

    DocumentSnapshot(String id, JSONObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The field's value, or null when the document has no such field. */
    public String getString(String field) {
        // Non-string values come back as text here; Firestore throws.
        return data.isNull(field) ? null : data.optString(field);
    }
}
