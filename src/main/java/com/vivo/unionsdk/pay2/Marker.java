/*
 * Empty class with no members.
 */
package com.vivo.unionsdk.pay2;

public class Marker {
}
