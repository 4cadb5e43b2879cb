/*
 * Reads the click-report fields of a view from its marker interfaces. getArea climbs from the view
 * through its parents to the first marked one, handlerJump looks at the view alone, and both rely
 * on kindOf to match interface names against MARKER and parse the digits. The shared instance
 * holds no state, and a null view gives 0 from both.
 */
package com.vivo.mobilead.nnative;

import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classifies a clicked view for the click report by its marker interface
 * (com.vivo.mobilead.nnative.viewcallback.S<n>View): the area is the kind n of the view or of its nearest
 * marked ancestor (0 when none), the jump is 1 when the view itself is a marked widget that handles the jump.
 */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    private static final Pattern MARKER = Pattern.compile("com\\.vivo\\.mobilead\\.nnative\\.viewcallback\\.S(\\d+)View");

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public int getArea(View view) {
        Object current = view;
        while (current instanceof View) {
            int kind = kindOf(current.getClass());
            if (kind != 0) return kind;
            current = ((View) current).getParent();
        }
        return 0;
    }

    public int handlerJump(View view) {
        return view != null && kindOf(view.getClass()) != 0 ? 1 : 0;
    }

    /**
     * Scans only the interfaces each class declares itself, nearest class first: a view whose
     * superclass implements S14View yields 14. Interfaces of interfaces are not searched.
     */
    private static int kindOf(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                Matcher m = MARKER.matcher(i.getName());
                if (m.matches()) return Integer.parseInt(m.group(1));
            }
        }
        return 0;
    }
}
