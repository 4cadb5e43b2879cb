/*
 * Singleton that resolves manifest-style activity names against the host app's package, which it
 * takes from SdkController's context on each call.
 */
package resolver;

import android.content.ComponentName;
import android.text.TextUtils;

import sdk.SdkController;

/**
 * Turns an activity's name as a manifest writes it (".Main" or a full name) into its class name.
 */
public class NameResolver {

    private static final NameResolver INSTANCE = new NameResolver();

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    /** The full class name; "" for an empty name. */
    public String resolve(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Needs SdkController.init to have run first; before that getContext is null and this line
        // throws NullPointerException.
        String pkg = SdkController.getInstance().getContext().getPackageName();
        // createRelative prefixes the package only when the name starts with '.'. With package
        // com.a, ".Main" gives "com.a.Main", while "x.Main" and "Main" are returned as written.
        return ComponentName.createRelative(pkg, name).getClassName();
    }
}
