/*
 * Abstract base with no members; subclasses gain the Handler2 type without writing anything.
 */
package app.net;

public abstract class AbstractHandler implements Handler2 {
}
