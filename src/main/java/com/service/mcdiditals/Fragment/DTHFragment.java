/*
 * Declares a DTH recharge form: an operator chosen from a server list, then the customer id and
 * the amount, posted in that order.
 */
package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * DTH recharge, paid from the main wallet.
 */
public class DTHFragment extends RequestForm {
    public DTHFragment() {
        super(Config.DTH_RECHARGE_SUBMIT);
        list("Operator", "Operator", Config.DTH_RECHARGE_OPERATOR);
        text("CustomerId", "Customer Id");
        text("Amount", "Amount");
    }
}
