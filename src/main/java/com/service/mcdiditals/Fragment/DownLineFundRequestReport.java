package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The balance requests of the user's downline. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class DownLineFundRequestReport extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public DownLineFundRequestReport() {
        reportUrl = Config.DOWNLINE_FUNDREQUEST_LIST;
    }
}
