package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.Context;

// A vendor's id source that IdentifierReader names by manufacturer and that the tree doesn't hold:
// it reads nothing and answers "".
public final class VendorProviderC extends IdProvider {
    public VendorProviderC(Context context) {
    }
}
