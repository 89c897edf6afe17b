/*
 * Runnable that builds a jump command for the secretary page and sends it through CommandClient to
 * the server side identified by the manager's package name.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoConstants;

/**
 * Opens the platform's secretary page.
 */
public class SecretaryLaunchTask implements Runnable {
    public final VivoUnionManager manager;

    public SecretaryLaunchTask(VivoUnionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.SECRETARY);
        CommandClient.getInstance().sendCommandToServer(VivoUnionManager.getPackageName(manager), command);
    }
}
