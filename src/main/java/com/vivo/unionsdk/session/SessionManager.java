/*
 * Holds one process-wide session id, which is created lazily on the first read and replaced with a
 * fresh random UUID by newSession.
 */
package com.vivo.unionsdk.session;

import java.util.UUID;

/** The id of the current login session, renewed at each login. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private String sessionId;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void newSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public synchronized String getSessionId() {
        // Both methods lock the same instance, so two first reads cannot create two different ids.
        if (sessionId == null) {
            newSession();
        }
        return sessionId;
    }
}
