// Stand-in for the com.qq.e ad SDK's event listener (short package "callbacks").
package callbacks;

public interface Listener {
    void onEvent(Event event);
}
