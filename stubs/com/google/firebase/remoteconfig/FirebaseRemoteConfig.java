/* Stand-in for Firebase Remote Config (a server, not rebuilt here): only what this project calls. */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/** Reads the values that a run put in values beforehand, in place of the server's. */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    public final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Throws for a key with no value, so that the caller's fallback applies. */
    public long getLong(String key) {
        return (Long) value(key);
    }

    public boolean getBoolean(String key) {
        return (Boolean) value(key);
    }

    private Object value(String key) {
        Object value = values.get(key);
        if (value == null) {
            throw new IllegalStateException("No remote value for " + key);
        }
        return value;
    }
}
