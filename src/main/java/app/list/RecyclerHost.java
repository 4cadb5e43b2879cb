/*
 * Contract for types that return a RecyclerView through oo0OOO0 and an int through o0oo0O.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerHost<T> {
    RecyclerView oo0OOO0();
    int o0oo0O();
}
