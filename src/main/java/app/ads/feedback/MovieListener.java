/*
 * Callback interface delivering an android.graphics.Movie once it is ready.
 */
package app.ads.feedback;

import android.graphics.Movie;

public interface MovieListener {
    void onMovieReady(Movie movie);
}
