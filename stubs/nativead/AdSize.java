// Stand-in for the com.qq.e ad SDK's ad size (short package "nativead"): width and height, -1 full, -2 auto.
// The stand-in loader loads no ad, so the size is not kept.
package nativead;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
