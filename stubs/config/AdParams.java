/*
 * Stand-in for the outside ad SDK's video options of a native ad (type only here).
 */
package config;

public class AdParams {
}
