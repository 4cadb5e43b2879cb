/*
 * Reads a numeric outcome from the callback's parameters and reports it to
 * UnionManager.onCommandResult, but only for remote executions; local ones report nothing.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback extends Callback {
    @Override
    public void doExec(Context context, boolean remote) {
        if (remote) {
            // 103 is reported if an error escapes, 104 if the result could not be read
            int result = 103;
            try {
                String param = getParam(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                String resultValue = getParam(HexDecryptUtils.decrypt(new byte[]{}, 208));
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 185);
                StringBuilder sb = new StringBuilder();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                sb.append(param);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 181));
                sb.append(resultValue);
                LOG.d(tag, sb.toString());
                // Integer.valueOf throws NumberFormatException for null or non-numeric text, so a
                // value of "abc" is reported as 104, while "0" is reported as 0.
                result = Integer.valueOf(resultValue).intValue();
            } catch (Exception e) {
                result = 104;
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 131) + e);
            } finally {
                // Runs whatever happened above, so every remote call reports exactly one result.
                UnionManager.getInstance().onCommandResult(result);
            }
        }
    }

    public ResultCallback() {
        super(50202);
    }
}
