/*
 * Holds the strings for one payment run (config name, app id, channel, pay URL, context, cached
 * config and order number) as public mutable fields with matching getters and setters, plus a
 * debug toString. Nothing checks or copies the values, so any field may be null. Callers may write
 * a field directly or through its setter with the same effect.
 */
package app.core.pay.model;

public class AppRuntime {

    public String configName;

    public String appId;

    public String channel;

    public String payUrl;

    /**
     * A plain String, not an Android Context; toString prints it like every other field.
     */
    public String context;

    public String cachedConfig;

    public String orderNo;

    /**
     * Leaves all seven fields null, so toString then shows null in each slot.
     */
    public AppRuntime() {
    }

    /**
     * Sets only configName; the other six fields stay null until their setters are called.
     */
    public AppRuntime(String configName) {
        this.configName = configName;
    }

    @Override
    public String toString() {
        // Builds a brace-closed dump of all seven fields in a fixed order: configName,
        // cachedConfig, context, channel, appId, payUrl, orderNo. Each value comes after a label
        // returned by a helper that is given an empty byte array and an integer, and each is
        // followed by a single quote. String concatenation turns a null field into the text null,
        // so this never throws on unset fields.
        return u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 76) + configName + '\'' +
                u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 187) + cachedConfig + '\'' +
                u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 212) + context + '\'' +
                u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 106) + channel + '\'' +
                u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 58) + appId + '\'' +
                u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 144) + payUrl + '\'' +
                u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 240) + orderNo + '\'' +
                '}';
    }

    /**
     * The setters only assign and do no checks; passing null clears the field, and toString then
     * prints null for it.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setCachedConfig(String cachedConfig) {
        this.cachedConfig = cachedConfig;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getAppId() {
        return appId;
    }

    public String getContext() {
        return context;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getConfigName() {
        return configName;
    }

    public String getCachedConfig() {
        return cachedConfig;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
