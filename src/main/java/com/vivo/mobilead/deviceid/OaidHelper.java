/*
 * Caches two device identifiers (oaid and vaid) and a support state in one process-wide instance,
 * filling them on first request. When Build.MANUFACTURER matches, values come straight from
 * DeviceInfo reads. Otherwise getOaid and getVaid start a one-time load that tries SystemIdReader
 * for a matching brand, then MdidSdkHelper with a proxy listener, and finally registers a callback
 * with IdSupplierManager. setContext should come before the getters, since every read uses the
 * stored context. Results arriving later land in the same fields, so an early getter call can
 * return null or empty and a later one the loaded value.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.provider.DeviceInfo;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdSupplierManager;
import com.vivo.mobilead.deviceid.system.SystemIdReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import logging.ErrorLogger;

public class OaidHelper {
    private String oaid;
    private String vaid;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OaidHelper instance;
    private boolean idLoaded;
    /**
     * -1 means not yet computed; readSupportState only ever yields 1, 0 or 2.
     */
    private int supportState = -1;
    private Context context;
    /**
     * Set before any work in initIdentifierSdk, so the load body runs at most once per process,
     * even when it returns early.
     */
    private volatile boolean initStarted = false;
    /**
     * Receives the identifier from IdSupplierManager; a success overwrites oaid, while a failure
     * leaves the cached oaid and vaid untouched.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String id) {
            idLoaded = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception e) {
            idLoaded = false;
        }
    };

    private OaidHelper() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from building two instances.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps only the application context so the singleton does not hold an Activity; a null
     * context, or one without an application context, keeps the previous value.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * An empty value counts as missing, so each call retries until something non-empty is cached;
     * on other manufacturers the call only starts the load and returns the current, possibly null,
     * value.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isSupportedManufacturer()) {
                oaid = DeviceInfo.readOaid(context);
            } else {
                initIdentifierSdk(context);
            }
        }
        return oaid;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isSupportedManufacturer()) {
                vaid = DeviceInfo.readVaid(context);
            } else {
                initIdentifierSdk(context);
            }
        }
        return vaid;
    }

    /**
     * Lowercases the manufacturer and matches it by containment against one decrypted string or by
     * prefix against another; a null or empty manufacturer gives false.
     */
    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(HexDecryptUtils.decrypt(new byte[]{}, 235))
                || manufacturer.toLowerCase().startsWith(HexDecryptUtils.decrypt(new byte[]{}, 164));
    }

    private static boolean isMatchingBrand() {
        String brand = Build.BRAND;
        return Base64DecryptUtils.decrypt(new byte[]{}, 219).equalsIgnoreCase(brand);
    }

    public void initIdentifierSdk(Context context) {
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            // On API level 23 nothing is tried and no callback is registered, and initStarted
            // stays true, so later calls do nothing either.
            if (Build.VERSION.SDK_INT == 23) {
                return;
            }

            // A non-empty oaid from SystemIdReader ends the load here, skipping the MDID SDK and
            // the IdSupplierManager callback.
            if (isMatchingBrand()) {
                try {
                    Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 187));
                    oaid = SystemIdReader.readId(context);
                } catch (Throwable t) {
                }
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            // Each Class.forName throws when its class is absent, sending control to the catch
            // below instead of failing inside the SDK call.
            try {
                Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 183));
                Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 153));

                InvocationHandler invocationHandler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The supplier is either the only or the second callback argument
                        if (args != null) {
                            if (args.length == 1) {
                                handleSupplier(args[0]);
                            } else if (args.length == 2) {
                                handleSupplier(args[1]);
                            }
                        }
                        return null;
                    }

                    // Arguments that are not IdSupplier are ignored; if getVAID throws, the oaid
                    // already assigned is kept.
                    private void handleSupplier(Object supplier) {
                        if (supplier instanceof IdSupplier) {
                            IdSupplier idSupplier = (IdSupplier) supplier;
                            try {
                                oaid = idSupplier.getOAID();
                                vaid = idSupplier.getVAID();
                            } catch (Throwable e) {
                            }
                        }
                    }
                };

                IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(
                        IIdentifierListener.class.getClassLoader(),
                        new Class[]{IIdentifierListener.class},
                        invocationHandler);

                MdidSdkHelper.InitSdk(context, true, listener);
            } catch (Throwable e) {
                ErrorLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 75),
                        Base64DecryptUtils.decrypt(new byte[]{}, 167));
            }

            // Runs whether the MDID step succeeded or not, so both sources may write oaid and the
            // last to answer wins.
            IdSupplierManager.registerCallback(context, callback);
        } catch (Exception e) {
        }
    }

    /**
     * Computed once on matching manufacturers; on other devices this stays -1 on every call.
     */
    public int getSupportState() {
        if (supportState == -1) {
            if (isSupportedManufacturer()) {
                supportState = readSupportState(context);
            }
        }
        return supportState;
    }

    /**
     * One decrypted value maps to 1, another to 0, and anything else, including null or an
     * exception from DeviceInfo, maps to 2.
     */
    private int readSupportState(Context context) {
        try {
            String supported = DeviceInfo.readSupport(context);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 96).equals(supported)) {
                return 1;
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 36).equals(supported)) {
                return 0;
            }
            return 2;
        } catch (Exception e) {
            return 2;
        }
    }
}
