package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * A call of a server API of the platform, by name with its parameters.
 */
public class VivoUnionCommand extends BaseCommand {
    public void setCommandParams(String name, String params) {
        args.put("name", name);
        args.put("params", params);
    }
}
