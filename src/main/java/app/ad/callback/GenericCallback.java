/*
 * Declares an empty generic interface with one type parameter and no methods.
 */
package app.ad.callback;

public interface GenericCallback<T> {
}
