/*
 * Holds one Aadhaar pay report row as the server's strings. The class has no setters, so values
 * arrive only through reflection-based parsing, and readers get them through the getters.
 */
package com.service.mcdiditals.Model;

/**
 * One Aadhaar pay transaction; Gson fills the fields from the server's keys of the same names.
 */
public class AadharpayReportModel {
    /**
     * Field names double as the JSON keys, including the upper-case RESP_CODE and RESP_MSG. Any
     * key missing from the reply leaves its field null, which is why the test's agent id row
     * prints "null".
     */
    private String txnNo, walletP, amount, comm, afterwallet, source, txnAmount, txnDateTime, reqOP, txnType, adminStatus, RESP_CODE, RESP_MSG, reqAID, reqAadharNumber;

    public String getTxnNo() {
        return txnNo;
    }

    public String getWalletP() {
        return walletP;
    }

    public String getAmount() {
        return amount;
    }

    public String getComm() {
        return comm;
    }

    public String getAfterwallet() {
        return afterwallet;
    }

    public String getSource() {
        return source;
    }

    public String getTxnAmount() {
        return txnAmount;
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

    public String getAdminStatus() {
        return adminStatus;
    }

    public String getRESP_CODE() {
        return RESP_CODE;
    }

    public String getRESP_MSG() {
        return RESP_MSG;
    }

    public String getReqAID() {
        return reqAID;
    }

    public String getReqAadharNumber() {
        return reqAadharNumber;
    }
}
