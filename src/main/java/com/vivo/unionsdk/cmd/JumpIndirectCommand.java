/*
 * Command 40021 whose jumpType is the enum constant's name, not a number.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(40021);
    }

    public void setParams(VivoConstants.JumpType type) {
        put("jumpType", type.name());
    }
}
