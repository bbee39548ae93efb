package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The user's balance (fund) requests. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class FundRequestHistory extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public FundRequestHistory() {
        reportUrl = Config.REPORT_BANK_REQUEST_HISTORY;
    }
}
