package callback;

/**
 * Registered with SocialApi for the WeChat configuration; its Java side names no member.
 */
public interface WxConfigCallback {
}
