/*
 * Final class with no state or behavior beyond a public no-argument constructor.
 */
package app.stub.empty;

/**
 * Empty class
 */
public final class EmptyStub {
    public EmptyStub() {

    }
}
