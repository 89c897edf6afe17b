/*
 * A DataResult that also carries the order config: four int codes plus three name strings. The
 * getters and setters store and return values without checks. Until set, the numbers are 0 and the
 * names are null.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.DataResult;

/**
 * The order config: mode, type, level and state with their names.
 */
public class ConfigData extends DataResult {
    private int mode;
    private String typeName;
    private int level;
    private String levelName;
    private String modeName;
    private int type;
    private int state;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
