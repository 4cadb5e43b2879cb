/*
 * Chooses the ISdkClient for the game and records the choice in DynamicClientState, which other
 * code reads to decide where commands go. createClient first initialises LoginStateManager with
 * the activity infos and then picks the client by device. The degrade client is always the
 * standalone UnionSdkImpl.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.account.state.LoginStateManager;
import com.vivo.unionsdk.client.GameSdkClient;
import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The host's client policy: the standalone client (web login and pay) as the degrade client; as the client,
 * the one through the store's service app on the maker's phones, else the standalone one.
 */
public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new UnionSdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String tag, SparseArray<ActivityInfo> activityInfos, int gameType) {
        // Login state is set up before either client is built, on both branches.
        LoginStateManager.getInstance().init(context, activityInfos);
        if (Helpers.isVivoMobile()) {
            // The type is recorded before the client is returned, so isEnabled already answers
            // true when the caller first uses the GameSdkClient.
            DynamicClientState.getInstance().setClientType(DynamicClientState.TYPE_SERVICE);
            return new GameSdkClient();
        }
        DynamicClientState.getInstance().setClientType(DynamicClientState.TYPE_STANDALONE);
        return new UnionSdkImpl();
    }
}
