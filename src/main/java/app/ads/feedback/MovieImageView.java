/*
 * ImageView subclass adding only a context constructor and no behavior.
 */
package app.ads.feedback;

import android.content.Context;
import android.widget.ImageView;

public class MovieImageView extends ImageView {

    public MovieImageView(Context context) {
        super(context);
    }
}
