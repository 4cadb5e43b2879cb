/*
 * Holds one shown ad's id, set once at construction and read through the field or the getter.
 */
package adconfig;

/**
 * The data of one shown ad that its complaint sheet needs.
 */
public class BinderBase {

    public final String adId;

    public BinderBase(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
