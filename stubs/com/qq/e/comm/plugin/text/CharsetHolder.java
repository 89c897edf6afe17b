// Stand-in for the ad plugin's charset constant (one class for the names its callers use).
package com.qq.e.comm.plugin.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetHolder {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    public static final Charset CHARSET = UTF8;
    public static final Charset DEFAULT_CHARSET = UTF8;
}
