// Stand-in for the ad plugin's ad request: placement id and product type.
package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.data.ReportContext;

public class AdRequest implements ReportContext {
    private final String posId;
    private final AdProductType productType;

    public AdRequest(String posId, AdProductType productType) {
        this.posId = posId;
        this.productType = productType;
    }

    public String getPosId() {
        return posId;
    }

    public AdProductType getProductType() {
        return productType;
    }
}
