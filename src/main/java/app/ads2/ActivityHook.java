/*
 * Marker subtype that adds nothing to the inherited lifecycle callbacks.
 */
package app.ads2;

public interface ActivityHook extends ActivityCallbacks {
}
