/*
 * Implementers get pause and resume as a pair; the interface itself holds no state.
 */
package com.vivo.ad.endingcard;

/** The video under a float layer, paused while a layer covers it and resumed after. */
public interface SpeedupController {
    void pause();

    void resume();
}
