/*
 * Holds native ad data and views in two SparseArrays keyed by int id and routes showing,
 * dispatching, embedding and closing of native ads through methods declared native, so their logic
 * is not in Java. The two nested classes capture the manager and the values a later call needs in
 * final fields, and their single methods are native too. Each class runs a native class-init call
 * with its own int in a static block, which Java runs before any instance is created or static
 * member used.
 */
package app.nativead;

import android.content.Context;
import android.support.util.LE8m9TBP;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.adsdk.core.model.AdItem;
import com.ads.core.AdSettings;
import com.ads.sdk.nativead.BaseNativeAd;
import com.ads.sdk.nativead.NativeAdData;
import com.bravoTro.SvdQUThhJU.ucOtTXR.widgets.CountdownView;
import com.adsdk.ads.nativead.view.AdViewContract;
import com.adsdk.core.natives.view.OnAdCloseListener;

import java.util.List;

public class NativeAdManager {
    // native initialisation hook for this class
    static {
        LE8m9TBP.classes2Init0(232);
    }
    /**
     * Computed per instance at construction by passing a byte array and the int 178 to the decrypt
     * helper; public and non-final, so any holder can reassign it.
     */
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{51,54,122,76,53,112,88,104,109,80,83,82,10}, 178);
    private CountdownView nativeSplashView;
    /**
     * Native ad objects keyed by int id; SparseArray keeps int keys unboxed, and a second put for
     * one id replaces the first.
     */
    private SparseArray<BaseNativeAd> nativeDataArray = new SparseArray<>();
    private SparseArray<AdViewContract> nativeViewArray = new SparseArray<>();

    /**
     * Overloaded with a list form on the next declaration; Java picks one by the static argument
     * types, single AdSettings versus List.
     */
    private native AdViewContract getMsgViewByOpentype(Context context, AdSettings settings, NativeAdData data);

    private native AdViewContract getMsgViewByOpentype(Context context, List<AdSettings> settingsList, List<NativeAdData> dataList);

    private native boolean isHwTemplateType(AdSettings settings);

    private native void show(AdSettings settings, AdItem item, AdViewContract view);

    public native boolean closeEmbeddedAd(AdSettings settings);

    public native void closeNativeAD(String adType);

    public native void closeNativeAdById(int id);

    public native boolean dispatchNativeAd(AdSettings settings, AdItem item);

    public native void eventCallBack(int event, int id, Object data);

    public native AdViewContract getBaseNativeViewById(int id);

    public native Object getNativeDataById(int id);

    public native boolean openEmbeddedAd(BaseNativeAd ad, AdItem item);

    public native void putBaseNativeView(int id, AdViewContract view);

    public native void putNativeData(int id, Object data);

    public native void removeBaseNativeView(int id);

    public native void removeNativeData(int id);

    public native void showNatSplash(BaseNativeAd ad);

    /**
     * Passes the library's close callback to a fixed manager and settings; both are set once in
     * the constructor.
     */
    public static class AdCloseHandler implements OnAdCloseListener {
        public final NativeAdManager manager;
        public final AdSettings settings;

        // native initialisation hook for this class
        static {
            LE8m9TBP.classes2Init0(655);
        }

        public AdCloseHandler(NativeAdManager manager, AdSettings settings) {
            this.manager = manager;
            this.settings = settings;
        }

        @Override
        public native void onClose();
    }

    /**
     * Runnable whose final fields match the manager plus the three arguments of the private show
     * method, captured at construction for a later run.
     */
    public static class ShowTask implements Runnable {
        public final NativeAdManager manager;
        public final AdSettings settings;
        public final AdItem item;
        public final AdViewContract view;

        // native initialisation hook for this class
        static {
            LE8m9TBP.classes2Init0(155);
        }

        public ShowTask(NativeAdManager manager, AdSettings settings, AdItem item, AdViewContract view) {
            this.manager = manager;
            this.settings = settings;
            this.item = item;
            this.view = view;
        }

        @Override
        public native void run();
    }
}
