/*
 * Final class with no state or behavior beyond a public no-argument constructor.
 */
package app.stub.marker;

/**
 * Empty class
 */
public final class EmptyMarker {
    public EmptyMarker() {

    }
}
