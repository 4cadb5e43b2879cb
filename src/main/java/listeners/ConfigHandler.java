package listeners;

/**
 * A listener type of the ad-plugin contracts in app.ads2; they name no member of it.
 */
public interface ConfigHandler {
}
