package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The commissions the user earned. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class Commissionreport extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public Commissionreport() {
        reportUrl = Config.VIEW_COMMISSION_HISTORY;
    }
}
