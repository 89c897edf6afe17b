/*
 * Reads a device identifier from a content provider by calling a provider method and taking a
 * string from the Bundle it returns. Above API 17 it acquires a ContentProviderClient; otherwise
 * it calls the resolver directly. The string is taken only when the Bundle reports a status int of
 * 0, and every other outcome, including any exception, returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import stringvault.core.runtime.codec.impl.StringDecoder2;
import stringvault.core.runtime.codec.impl.AdCallback;

public final class BundleIdentifierReader extends IdProvider {

    private final Context context;

    public BundleIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Bundle bundle = null;
        String id = "";
        Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 42));
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    Bundle result = client.call(AdCallback.decode(new byte[]{}, 212), null, null);
                    bundle = result;
                    // Below API 24 the client is freed with release(), because close() exists on
                    // ContentProviderClient only from that level.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        client.release();
                    } else {
                        client.close();
                    }
                }
            } else {
                // Older platforms call the provider directly through the resolver.
                bundle = context.getContentResolver().call(uri, StringDecoder2.decode(new byte[]{}, 138), null, null);
            }
            // A null Bundle or a missing status key both become -1, so only an explicit 0 reads
            // the identifier.
            if ((bundle != null ? bundle.getInt(StringDecoder2.decode(new byte[]{}, 113), -1) : -1) == 0) {
                id = bundle.getString(AdCallback.decode(new byte[]{}, 81));
            }
        } catch (Exception e) {
        }
        return id;
    }
}
