/*
 * Runnable that reports a "roleInfo" event through ReportHelper, using the manager's context and
 * the role as text from String.valueOf. A null role is passed as the string "null".
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;

/**
 * Reports the game role to the platform.
 */
public class RoleInfoTask implements Runnable {
    public final VivoUnionManager manager;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(VivoUnionManager manager, VivoRoleInfo roleInfo) {
        this.manager = manager;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        ReportHelper.reportEvent(VivoUnionManager.getContext(manager), "roleInfo", String.valueOf(roleInfo));
    }
}
