/*
 * A single mutable static field; the private constructor blocks instances.
 */
package com.vivo.mobilead.render.config;

/** The template render mode that reports carry. Its values are not in the code and nothing sets it: 0. */
public final class RenderSettings {
    public static int mode;

    private RenderSettings() {
    }
}
