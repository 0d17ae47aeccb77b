/*
 * Maps each QR code kind to its URL path segment. QrCodeNimGroup and NimGroup both carry
 * "nimgroup", so a segment alone cannot tell those two apart.
 */
package com.garvolix.seekliving.network.entity;

/** Path segment before the last one in a QR-code URL: WEBSITEURL/<value>/<id>. */
public enum QrCodeType {
    QrCodeProfile("profile"),
    QrCodeGroup("group"),
    QrCodeLogin("login"),
    QrCodeNimGroup("nimgroup"),
    NimGroup("nimgroup");

    private final String value;

    QrCodeType(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
