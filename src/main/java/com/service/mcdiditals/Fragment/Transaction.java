package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * Every transaction of the user. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class Transaction extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public Transaction() {
        reportUrl = Config.VIEW_ALL_TRANSACTION_REPORT;
    }
}
