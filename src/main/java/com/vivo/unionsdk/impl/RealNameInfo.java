/*
 * Server reply for the real-name query: a DataResult plus a name and an id card number, both null
 * until set.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataResult;

public class RealNameInfo extends DataResult {
    private String name;
    private String idCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
