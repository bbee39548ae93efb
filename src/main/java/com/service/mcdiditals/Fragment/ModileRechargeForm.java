/*
 * Declares a prepaid recharge form whose fields, in order, are an operator picked from a server
 * list, the mobile number and the amount.
 */
package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * Prepaid mobile recharge, paid from the main wallet.
 */
public class ModileRechargeForm extends RequestForm {
    public ModileRechargeForm() {
        super(Config.MOBILE_PREPAID_RECHARGE_SUBMIT);
        list("Operator", "Operator", Config.MOBILE_PREPAID_RECHARGE_OPERATOR);
        text("Mobile", "Mobile Number");
        text("Amount", "Amount");
    }
}
