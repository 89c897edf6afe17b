// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.core;

// the Android view that holds a template's root component
public interface IContainer {
    ViewBase getVirtualView();
}
