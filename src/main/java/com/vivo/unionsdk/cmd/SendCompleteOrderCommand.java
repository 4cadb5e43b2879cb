/*
 * Builds command 40024, which carries the completed order numbers as one string under the key
 * orders.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(40024);
    }

    /** The completed orders, comma separated. */
    public void setParams(String orderNumbers) {
        put("orders", orderNumbers);
    }
}
