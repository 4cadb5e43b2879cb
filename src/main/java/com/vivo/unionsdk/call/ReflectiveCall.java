/*
 * Holds one interface method and its arguments so the call can be made later against a host
 * object; a failure is logged and, except for one method name, reported as a crash.
 */
package com.vivo.unionsdk.call;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client.provider.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

/**
 * 反射调用相关宿主的接口
 */
public class ReflectiveCall {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 72);

    private Method method;
    private Object[] args;

    public ReflectiveCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * 反射调用相关协议信息
     *
     * @param target 宿主传递的接口
     */
    public void invoke(Object target) {
        try {
            // Any Throwable is caught, including an InvocationTargetException wrapping the
            // target's own exception, so a failing queued call does not propagate to the queue.
            method.invoke(target, args);
            LOG.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 94) + method.getName());
        } catch (Throwable e) {
            String methodInfo = HexDecryptUtils.decrypt(new byte[]{}, 24) + method.getName();
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 104), methodInfo);
            String methodName = method.getName();
            // A method whose name equals this fixed string is logged but not reported.
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 176).equals(methodName)) {
                // 上报crash
                SdkInitManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }

}
