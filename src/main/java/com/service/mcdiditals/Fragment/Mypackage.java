package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The packages assigned to the user. Listed between two dates as RevertBalanceReport lists its rows.
 */
public class Mypackage extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address replaces any set there.
     */
    public Mypackage() {
        reportUrl = Config.VIEW_MY_PACKAGE;
    }
}
