package callback;

/**
 * A social operation's result as the natives build it; its Java side names no member.
 */
public class TouchCallback {
}
