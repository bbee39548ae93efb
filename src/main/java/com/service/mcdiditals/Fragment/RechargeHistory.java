package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The user's own recharges. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class RechargeHistory extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public RechargeHistory() {
        reportUrl = Config.RECHARGE_HISTORY;
    }
}
