/*
 * Turns the parameters carried by this callback into a VivoPayInfo and hands it to UnionManager.
 * doExec calls buildPayInfo, which reads one parameter and logs it. Only when that value equals a
 * fixed string does it fill a VivoPayInfo.Builder from further parameters; otherwise it yields
 * null, and that null is passed on to onPayInfo unchanged.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {
    /**
     * Returns null unless the first parameter matches the expected value, so callers must accept a
     * null result.
     */
    private VivoPayInfo buildPayInfo() {
        String param = getParam(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        String str = Base64DecryptUtils.decrypt(new byte[]{}, 5) + param;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 184), str);
        if (TextUtils.equals(param, HexDecryptUtils.decrypt(new byte[]{}, 137))) {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            builder.setAppId(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 195)));
            builder.setCpOrderNo(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
            builder.setProductName(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 236)));
            builder.setProductDesc(getParam(HexDecryptUtils.decrypt(new byte[]{}, 169)));
            builder.setOrderAmount(getParam(HexDecryptUtils.decrypt(new byte[]{}, 28)));
            builder.setVivoSignature(getParam(HexDecryptUtils.decrypt(new byte[]{}, 129)));
            builder.setExtUid(getParam(HexDecryptUtils.decrypt(new byte[]{}, 221)));
            builder.setNotifyUrl(getParam(HexDecryptUtils.decrypt(new byte[]{}, 29)));
            builder.setExpireTime(getParam(HexDecryptUtils.decrypt(new byte[]{}, 50)));
            // Unlike the other fields, this extra parameter's value is a constant rather than one
            // read from the callback.
            builder.appendExtParams(Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 174));
            String param2 = getParam(Base64DecryptUtils.decrypt(new byte[]{}, 228));
            builder.appendExtParams(Base64DecryptUtils.decrypt(new byte[]{}, 165), param2);
            String param3 = getParam(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            builder.setExtInfo(param3);
            return builder.build();
        }
        return null;
    }

    @Override
    public void doExec(Context context, boolean remote) {
        VivoPayInfo buildPayInfo = buildPayInfo();
        UnionManager.getInstance().onPayInfo(buildPayInfo);
    }

    public PayCallback() {
        // ResultCallback passes 50202 to the same constructor, so the two callback types give
        // their base class different values.
        super(50203);
    }
}
