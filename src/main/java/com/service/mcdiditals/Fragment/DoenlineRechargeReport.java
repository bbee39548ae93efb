package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The recharges of the user's downline. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class DoenlineRechargeReport extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public DoenlineRechargeReport() {
        reportUrl = Config.GET_DOWNLINE_RECHARGE_URL;
    }
}
