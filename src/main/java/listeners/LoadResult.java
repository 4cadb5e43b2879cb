package listeners;

/**
 * The result that app.ads2.NativeAdCallback.onAdLoaded carries; the contracts name no member of it.
 */
public class LoadResult {
}
