/*
 * Fetches a string and an int from gdtadv by the fixed codes 374 and 378.
 */
package app.core2;

import yaq.gdtadv;

public class NativeResults {
    public static final String getStringResult() {
        return (String) gdtadv.getobjresult(374, 1);
    }

    public static int getIntResult() {
        return gdtadv.getIresult(378, 1);
    }
}
