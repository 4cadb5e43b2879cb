// Stand-in for the template-view renderer's string table (com.vivo.advv): the id of an attribute name.
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
