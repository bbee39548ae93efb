package com.service.mcdiditals.Model;

/**
 * A settlement bank account; Gson fills the fields from the keys of the server's "main_array".
 */
public class SettlementBankModel {
    private String account_holder, account_no, bank_name, ifsc, status, verify, fav_id;

    public String getAccount_holder() {
        return account_holder;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getStatus() {
        return status;
    }

    public String getVerify() {
        return verify;
    }

    public String getFav_id() {
        return fav_id;
    }
}
