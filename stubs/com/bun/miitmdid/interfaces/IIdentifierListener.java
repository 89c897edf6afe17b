// Stand-in for the device-identifier (OAID) SDK's result listener: called once with whether the
// device is supported and, last, the supplier of its ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(boolean supported, IdSupplier supplier);
}
