// Stand-in for the template-view renderer's event handler (com.vivo.advv).
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
