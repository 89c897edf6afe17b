package com.vivo.sdkplugin.bean;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * The verify request: app id and the account's auth values.
 */
public class AuthBean extends BaseCommand {
}
