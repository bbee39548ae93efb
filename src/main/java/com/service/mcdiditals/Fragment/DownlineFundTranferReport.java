package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The balance the user transferred to the downline. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class DownlineFundTranferReport extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public DownlineFundTranferReport() {
        reportUrl = Config.DOWNLINE_FUND_TRANSFER_REPORT;
    }
}
