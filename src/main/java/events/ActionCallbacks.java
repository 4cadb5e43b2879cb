/*
 * Only nests the single-method ActionCallback interface; the outer interface declares nothing
 * itself.
 */
package events;

/**
 * Holds the action callback that ActionCallbackAdapter implements.
 */
public interface ActionCallbacks {

    interface ActionCallback {
        void o0o0o();
    }
}
