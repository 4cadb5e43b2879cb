// Stand-in for the template-view renderer's view manager (com.vivo.advv). Without the renderer's screen
// scaling, an rp value is taken as pixels.
package com.vivo.advv.vaf.framework;

public class ViewManager {
    public int rp2px(double rp) {
        return (int) rp;
    }
}
