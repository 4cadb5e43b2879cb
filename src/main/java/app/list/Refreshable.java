/*
 * Single-method interface implemented by CardLayout and, through ItemViews, by ListItemView.
 */
package app.list;

public interface Refreshable {
    void o0o0o();
}
