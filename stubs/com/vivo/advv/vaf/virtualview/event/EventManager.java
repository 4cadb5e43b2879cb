// Stand-in for the template-view renderer's event manager (com.vivo.advv). The renderer isn't here and
// raises no events, so a registered handler is never called.
package com.vivo.advv.vaf.virtualview.event;

public class EventManager {
    public void register(int type, IEventProcessor processor) {
    }
}
