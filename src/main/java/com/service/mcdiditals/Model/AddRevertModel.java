/*
 * A mutable row of a balance report. Unlike the read-only report models it has setters, so it can
 * be filled by hand or by a reflection parser. Every value, amounts and dates included, is kept as
 * the server's text with no parsing or checking.
 */
package com.service.mcdiditals.Model;

/**
 * One row of a balance report, filled from the keys of the server's "main_array".
 */
public class AddRevertModel {
    /**
     * Names must match the keys of each row object. The balance request test expects txnTypeSub,
     * trnsStatus, txnAmount and remarks in that report's reply, matching these names.
     */
    private String txnNo, userName, userType, txnTypeSub, trnsStatus, txnAmount, remarks, txnDate;

    public String getTxnNo() {
        return txnNo;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTxnTypeSub() {
        return txnTypeSub;
    }

    public void setTxnTypeSub(String txnTypeSub) {
        this.txnTypeSub = txnTypeSub;
    }

    public String getTrnsStatus() {
        return trnsStatus;
    }

    public void setTrnsStatus(String trnsStatus) {
        this.trnsStatus = trnsStatus;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }
}
