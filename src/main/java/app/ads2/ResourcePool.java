/*
 * Marker interface with no members; it only tags implementing types.
 */
package app.ads2;

public interface ResourcePool {
}
