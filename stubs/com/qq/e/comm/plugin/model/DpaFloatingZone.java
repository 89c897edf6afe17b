// Stand-in for the ad plugin's DPA floating-zone model.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class DpaFloatingZone {
    public String title;
    public String description;
    public String[] tags;
    public String extraText;
    public String extraInfo;
    public String buttonText;

    @Override
    public String toString() {
        return "DpaFloatingZone{" + title + ", " + description + ", " + Arrays.toString(tags) + ", " + buttonText + "}";
    }
}
