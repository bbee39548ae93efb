package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * The wallet movements of the user's downline ("DownLineWallet Report"). Listed between two dates as RevertBalanceReport lists its rows.
 */
public class DownLineMultipleFundTransfer extends RevertBalanceReport {
    /**
     * This runs after RevertBalanceReport's constructor, so this address overrides any set there.
     */
    public DownLineMultipleFundTransfer() {
        reportUrl = Config.FUND_TRANSFER_WALLET;
    }
}
