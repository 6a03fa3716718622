package com.zenbevio.secure.util;

import com.zenbevio.secure.model.PaySession;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The open pay sessions, by key, so that pages started as activities can find theirs.
 */
public final class SessionStore {
    private static final Map<String, PaySession> SESSIONS = new HashMap<>();

    private SessionStore() {
    }

    public static synchronized String put(PaySession session) {
        String key = UUID.randomUUID().toString();
        SESSIONS.put(key, session);
        return key;
    }

    public static synchronized PaySession get(String key) {
        return key == null ? null : SESSIONS.get(key);
    }

    public static synchronized void remove(String key) {
        SESSIONS.remove(key);
    }
}
