/*
 * Declares no methods, so implementing it adds a type without any obligations.
 */
package app.net;

public interface Handler2 {

}
