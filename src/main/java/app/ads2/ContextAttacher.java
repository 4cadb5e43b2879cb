/*
 * Single method through which an implementer is given a Context.
 */
package app.ads2;

import android.content.Context;

public interface ContextAttacher {

    void attach(Context context);
}
