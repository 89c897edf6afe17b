package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

// Stand-in: opens a page of the platform client app (forum, secretary).
public class JumpIndirectCommand extends BaseCommand {
    public void setParams(VivoConstants.JumpType jumpType) {
        args.put("jumpType", jumpType.name());
    }
}
