/*
 * Declares an empty final class with no members; it cannot be subclassed.
 */
package stub;

public final class Placeholder {

}
