/*
 * Mutable holder of one name, set either through the public field or through setName.
 */
package report;

/**
 * The named extras of a stats event.
 */
public class BinderResultHandler {

    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
