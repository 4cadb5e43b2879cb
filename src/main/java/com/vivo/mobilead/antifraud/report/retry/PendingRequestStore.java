/*
 * One shared list guarded by the instance lock. Each save appends a two-slot array with the body
 * text and its RequestParams, duplicates included.
 */
package com.vivo.mobilead.antifraud.report.retry;

import com.vivo.mobilead.antifraud.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** Id uploads that failed every attempt, kept (in memory, oldest first) for a later try. */
public final class PendingRequestStore {
    private static final PendingRequestStore INSTANCE = new PendingRequestStore();
    private final List<Object[]> pending = new ArrayList<>();

    public static PendingRequestStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String body, RequestParams params) {
        pending.add(new Object[]{body, params});
    }
}
