/*
 * Single setter through which an implementer receives a DoneListener.
 */
package app.ads2;

import listeners.DoneListener;

public interface AdRequestListener {

    void setRequestListener(DoneListener listener);
}
