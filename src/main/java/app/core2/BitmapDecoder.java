/*
 * Builds BitmapFactory options whose preferred pixel config is chosen by its enum name.
 */
package app.core2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    /**
     * Decoding options from a pixel-config name (a Bitmap.Config name such as RGB_565); an
     * unknown name keeps the default config.
     */
    public static BitmapFactory.Options decode(String configName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Names are compared exactly, case included, so "rgb_565" matches nothing, and a null name
        // leaves the default config.
        for (Bitmap.Config config : Bitmap.Config.values()) {
            if (config.name().equals(configName)) {
                options.inPreferredConfig = config;
            }
        }
        return options;
    }
}
