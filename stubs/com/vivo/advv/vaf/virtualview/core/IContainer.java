// Stand-in for the template-view renderer's container (com.vivo.advv): an Android view holding a template.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
