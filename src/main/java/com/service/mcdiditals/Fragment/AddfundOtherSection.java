package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * Add money to the main wallet by UPI.
 */
public class AddfundOtherSection extends RequestForm {
    /**
     * Only Amount is sent alongside the user's id and login code.
     */
    public AddfundOtherSection() {
        super(Config.ADD_BALANCE_UPI);
        text("Amount", "Amount");
    }
}
