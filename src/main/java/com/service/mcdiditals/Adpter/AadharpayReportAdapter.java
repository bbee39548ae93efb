/*
 * Renders Aadhaar Pay transaction report rows. Each bind copies fifteen fields of an
 * AadharpayReportModel into labelled TextViews of the aadharpay_report_list layout, and the rows
 * only display data.
 */
package com.service.mcdiditals.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.mcdiditals.Model.AadharpayReportModel;
import com.service.mcdiditals.R;

import java.util.ArrayList;

public class AadharpayReportAdapter extends RecyclerView.Adapter<AadharpayReportAdapter.MyViewHolder> {
    private ArrayList<AadharpayReportModel> aadharpayReportModels;
    Context context;

    /**
     * Keeps the caller's list instance. getItemCount and onBindViewHolder read it directly, so
     * changes appear once the caller notifies the adapter.
     */
    public AadharpayReportAdapter(ArrayList<AadharpayReportModel> aadharpayReportModels, Context context) {
        this.aadharpayReportModels = aadharpayReportModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aadharpay_report_list, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // All fifteen texts are set on every bind, so a recycled holder never keeps another row's
        // values. Values are concatenated as they are, and a null getter result shows as the text
        // "null".
        final AadharpayReportModel aadharpayReportModel = aadharpayReportModels.get(position);
        holder.txnNo.setText("TXN No." + aadharpayReportModel.getTxnNo());
        holder.walletP.setText("Previous Wallet :\u20b9" + aadharpayReportModel.getWalletP());
        holder.amount.setText("Amount  :\u20b9" + aadharpayReportModel.getAmount());
        holder.comm.setText("Commission :\u20b9" + aadharpayReportModel.getComm());
        holder.afterwallet.setText("AfterWallet  :\u20b9" + aadharpayReportModel.getAfterwallet());
        holder.source.setText("Source :" + aadharpayReportModel.getSource());
        holder.txnAmount.setText("Txn Amount :\u20b9" + aadharpayReportModel.getTxnAmount());
        holder.txnDateTime.setText("Date and Time :" + aadharpayReportModel.getTxnDateTime());
        holder.reqOP.setText("REQ OP :" + aadharpayReportModel.getReqOP());
        holder.txnType.setText("Txn Type :" + aadharpayReportModel.getTxnType());
        holder.adminstatus.setText("Admin Status :" + aadharpayReportModel.getAdminStatus());
        holder.respon_code.setText("Response Code :" + aadharpayReportModel.getRESP_CODE());
        holder.respon_msg.setText("Response Massage :" + aadharpayReportModel.getRESP_MSG());
        holder.req_aid.setText("Agent Id :" + aadharpayReportModel.getReqAID());
        holder.aadhar_no.setText("Aadhar Number :" + aadharpayReportModel.getReqAadharNumber());
    }

    @Override
    public int getItemCount() {
        return aadharpayReportModels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mob_no, txnNo, walletP, amount, comm, afterwallet, source, txnAmount, txnDateTime, reqOP, txnType, adminstatus, respon_code, respon_msg, req_aid, aadhar_no;

        /**
         * Each field maps to the layout view with the same id. If the layout lacks one,
         * findViewById returns null and the matching setText in onBindViewHolder throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            txnNo = itemView.findViewById(R.id.txnNo);
            walletP = itemView.findViewById(R.id.walletP);
            amount = itemView.findViewById(R.id.amount);
            comm = itemView.findViewById(R.id.comm);
            afterwallet = itemView.findViewById(R.id.afterwallet);
            source = itemView.findViewById(R.id.source);
            txnAmount = itemView.findViewById(R.id.txnAmount);
            txnDateTime = itemView.findViewById(R.id.txnDateTime);
            reqOP = itemView.findViewById(R.id.reqOP);
            txnType = itemView.findViewById(R.id.txnType);
            adminstatus = itemView.findViewById(R.id.adminstatus);
            respon_code = itemView.findViewById(R.id.respon_code);
            respon_msg = itemView.findViewById(R.id.respon_msg);
            req_aid = itemView.findViewById(R.id.req_aid);
            aadhar_no = itemView.findViewById(R.id.aadhar_no);

        }
    }
}
