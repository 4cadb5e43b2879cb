package jni;

/**
 * A record that the list natives bind into a ListItemView; its Java side names no member.
 */
public class NativeRecord {
}
