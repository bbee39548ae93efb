package com.service.mcdiditals.Fragment;

import com.service.mcdiditals.Config;

/**
 * "Add Fund Transfer": moves balance from the main wallet to a downline user.
 */
public class NewDownlineFundTransfer extends RequestForm {
    public NewDownlineFundTransfer() {
        // DownlineUser sends the id of the user chosen from USER_FILTER_DOWNLINE's list.
        super(Config.BALANCE_TRANSFER_DOWNLINE);
        list("DownlineUser", "Downline User", Config.USER_FILTER_DOWNLINE);
        text("Amount", "Amount");
    }
}
