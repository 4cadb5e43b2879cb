/*
 * Single setter through which an implementer receives an EventSink listener.
 */
package app.ads2;

import listeners.EventSink;

public interface NetworkListenerHolder {

    void setNetworkListener(EventSink listener);
}
