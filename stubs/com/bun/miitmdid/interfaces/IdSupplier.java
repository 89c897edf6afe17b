// Stand-in for the device-identifier (OAID) SDK's id supplier: the device's anonymous ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();
}
