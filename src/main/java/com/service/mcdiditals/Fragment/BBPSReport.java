package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The user's BBPS bill payments. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class BBPSReport extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public BBPSReport() {
        reportUrl = Config.BBPS_REPORT;
    }
}
