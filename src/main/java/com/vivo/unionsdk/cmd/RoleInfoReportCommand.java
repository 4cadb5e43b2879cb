/*
 * Builds command 40029, whose one parameter, roleInfo, is the role's toString text, or null when
 * no role is given.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public RoleInfoReportCommand() {
        super(40029);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        put("roleInfo", roleInfo == null ? null : roleInfo.toString());
    }
}
