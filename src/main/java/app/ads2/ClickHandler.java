/*
 * Single setter through which an implementer receives an ErrorListener.
 */
package app.ads2;

import listeners.ErrorListener;

public interface ClickHandler {
    void setClickListener(ErrorListener listener);
}
