/*
 * Two factories for the client: a degrade client built from a context alone, and a full client
 * given a tag, the int-keyed activity records gathered so far and the game type.
 */
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Builds the client that serves the game's calls (the host's own policy, or a downloaded plugin's).
 * Its name must stay: plugins are loaded against it.
 */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String tag, SparseArray<ActivityInfo> activityInfos, int gameType);
}
