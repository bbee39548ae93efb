/*
 * Holds one AEPS report row as the server's strings, read-only once parsed. The report adapter
 * shows these fields and passes them on to the AEPS receipt screen, as the adapters test traces.
 */
package com.service.mcdiditals.Model;

/**
 * One AEPS transaction; Gson fills the fields from the server's keys of the same names.
 */
public class AepsReportModel {
    /**
     * RRN and RESP_MSG stay upper-case to match their keys. Amounts such as balanceAmountActual
     * are text, so '2500' is shown exactly as given.
     */
    private String adminStatus, txnNo, txnDateTime, reqOP, txnType, amount, reqAadharNumber, comm, RESP_MSG, walletP, wallet, balanceAmountActual, RRN;

    public String getAdminStatus() {
        return adminStatus;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getReqOP() {
        return reqOP;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getAmount() {
        return amount;
    }

    public String getReqAadharNumber() {
        return reqAadharNumber;
    }

    public String getComm() {
        return comm;
    }

    public String getRESP_MSG() {
        return RESP_MSG;
    }

    public String getWalletP() {
        return walletP;
    }

    public String getWallet() {
        return wallet;
    }

    public String getBalanceAmountActual() {
        return balanceAmountActual;
    }

    public String getRRN() {
        return RRN;
    }
}
