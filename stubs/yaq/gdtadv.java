// Stand-in for the com.qq.e ad SDK's JNI entry (short package "yaq"). Its native library isn't here: calls
// do nothing and answer null or 0.
package yaq;

public class gdtadv {
    public static void getVresult(int id, int arg, Object... args) {
    }

    public static Object getobjresult(int id, int arg, Object... args) {
        return null;
    }

    public static int getIresult(int id, int arg, Object... args) {
        return 0;
    }
}
