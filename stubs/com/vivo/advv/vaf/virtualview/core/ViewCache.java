// Stand-in for the template-view renderer's cache of attribute expressions (com.vivo.advv). The renderer
// that would evaluate them when data binds isn't here, so they are dropped.
package com.vivo.advv.vaf.virtualview.core;

public class ViewCache {
    /** Records an attribute value (an expression) of a view, with the kind of value it yields. */
    public void put(ViewBase view, int key, String value, int type) {
    }
}
