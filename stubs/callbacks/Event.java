// Stand-in for the com.qq.e ad SDK's event (short package "callbacks"): a type and its data.
package callbacks;

public class Event {
    private final int type;
    private final Object[] data;

    public Event(int type, Object... data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /** The first datum of the given type, or null. */
    public <T> T getData(Class<T> cls) {
        if (data != null) {
            for (Object d : data) {
                if (cls.isInstance(d)) {
                    return cls.cast(d);
                }
            }
        }
        return null;
    }
}
