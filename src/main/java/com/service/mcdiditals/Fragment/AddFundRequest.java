package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * "Balance Request": asks for balance against a payment made to a bank.
 */
public class AddFundRequest extends RequestForm {
    /**
     * The fields appear and are sent in this order. PaymentMode and Bank send their list ids.
     */
    public AddFundRequest() {
        super(Config.REQUEST_BANK_BALANCE);
        text("Amount", "Amount");
        list("PaymentMode", "Payment Mode", Config.PAYMENT_MODE);
        list("Bank", "Bank", Config.ALL_BANK_LIST);
        text("Reference", "Reference No.");
    }
}
