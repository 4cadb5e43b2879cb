/*
 * Hands out increasing int ids starting at 1, shared across the process; incrementAndGet keeps
 * them distinct for concurrent callers.
 */
package app.core2;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {

    public static AtomicInteger counter = new AtomicInteger();

    public static int nextId() {
        return counter.incrementAndGet();
    }

}
