package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * The purchase-to-unlock request: the verification's auth values.
 */
public class PayRequest extends BaseCommand {
}
