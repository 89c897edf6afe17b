/*
 * Holds a name, an app id and a channel, each set through its own setter. toString renders all
 * three, each value between decoded label text and a closing quote, and ends with a brace.
 */
package app.agreement.net.params.bean;

import app.agreement.core.util.data.params.data.Decoder;
import app.core.core.util.util.StringDecoder2;

/**
 * 描述 ：名称、应用ID与渠道信息
 */
public class ChannelInfo implements Decoder {

    public String name;
    public String appId;
    public String channel;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // The labels come from StringDecoder2 with an empty byte array and a number; only the
        // quotes and the final brace are literal characters.
        builder.append(StringDecoder2.decode(new byte[]{}, 121));
        builder.append(this.name).append('\'');
        builder.append(StringDecoder2.decode(new byte[]{}, 82)).append(this.appId).append('\'');
        builder.append(StringDecoder2.decode(new byte[]{}, 63)).append(this.channel).append('\'');
        builder.append('}');
        return builder.toString();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
