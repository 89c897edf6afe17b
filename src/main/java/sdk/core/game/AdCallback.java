/*
 * Carries one ad event: four fixed fields set at construction and six optional details that
 * default to empty strings and zero.
 */
package sdk.core.game;

/** An ad event for the game, posted on EventBus: eventType 0 is a click, 3 a result (errorCode 0 = done). */
public class AdCallback {
    private final int eventType;
    private final String adId;
    private final String adType;
    private final int errorCode;
    /**
     * Details start as empty strings so toString prints "" rather than null unless setDetails
     * passes null.
     */
    private String status = "";
    private String adName = "";
    private String adUnit = "";
    private String adSlot = "";
    private String adExtra = "";
    private int adCount;

    public AdCallback(int eventType, String adId, String adType, int errorCode) {
        this.eventType = eventType;
        this.adId = adId;
        this.adType = adType;
        this.errorCode = errorCode;
    }

    /**
     * Sets all six details at once and returns this, so it chains onto the constructor, as in new
     * AdCallback(3, id, type, 0).setDetails(...).
     */
    public AdCallback setDetails(String status, String adName, String adUnit, String adSlot, String adExtra, int adCount) {
        this.status = status;
        this.adName = adName;
        this.adUnit = adUnit;
        this.adSlot = adSlot;
        this.adExtra = adExtra;
        this.adCount = adCount;
        return this;
    }

    public int getEventType() { return eventType; }
    public String getAdId() { return adId; }
    public String getAdType() { return adType; }
    public int getErrorCode() { return errorCode; }
    public String getStatus() { return status; }
    public String getAdName() { return adName; }
    public String getAdUnit() { return adUnit; }
    public String getAdSlot() { return adSlot; }
    public String getAdExtra() { return adExtra; }
    public int getAdCount() { return adCount; }

    @Override
    public String toString() {
        // Builds the JSON text by hand, placing each string field between quotes as it is, with no
        // escaping; new AdCallback(0, "a1", "video", 0) prints
        // {"eventType":0,"adId":"a1","adType":"video","errorCode":0,...,"adCount":0}.
        return "{\"eventType\":" + eventType + ",\"adId\":\"" + adId + "\",\"adType\":\"" + adType
                + "\",\"errorCode\":" + errorCode + ",\"status\":\"" + status + "\",\"adName\":\"" + adName
                + "\",\"adUnit\":\"" + adUnit + "\",\"adSlot\":\"" + adSlot + "\",\"adExtra\":\"" + adExtra
                + "\",\"adCount\":" + adCount + "}";
    }
}
