package callback;

/**
 * Registered with SocialApi for mini-program launch results; its Java side names no member.
 */
public interface MiniProgramCallbacks {
}
