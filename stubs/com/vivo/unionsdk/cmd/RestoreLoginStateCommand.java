package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.core.ExtraParams;

// Stand-in: hands the stored login state back to the platform client app.
public class RestoreLoginStateCommand extends BaseCommand {
    public void setCommandPrams(ExtraParams params) {
        args.put("account", params.toMap());
    }

    public void addParentParam(ExtraParams parent) {
        args.put("parent", parent.toMap());
    }
}
