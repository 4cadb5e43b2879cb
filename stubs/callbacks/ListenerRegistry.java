// Stand-in for the com.qq.e ad SDK's listener registry (short package "callbacks").
package callbacks;

public interface ListenerRegistry {
    void addListener(Listener listener);
}
