/*
 * A compile-time constant, so classes compiled against it keep the old value until rebuilt.
 */
package com.vivo.mobilead.config.sdk;

public class Config {
    /**
     * SDK版本，随上报发送
     */
    public static final String version = "1.0";
}
