/*
 * Shows AEPS transaction report rows and opens an InvoiceAEPS screen for a row's receipt.
 * onBindViewHolder hides all three status badges, shows the one matching the admin status, and
 * fills the labelled texts. It then sets a click listener on the recipe layout that copies the
 * row's fields into intent extras and starts the invoice screen.
 */
package com.service.mcdiditals.Adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.mcdiditals.InvoiceAEPS;
import com.service.mcdiditals.Model.AepsReportModel;
import com.service.mcdiditals.R;

import java.util.List;

public class AepsReportAdapter extends RecyclerView.Adapter<AepsReportAdapter.MyViewHolder> {
    private List<AepsReportModel> aepsReportModels;
    /**
     * Keeps the caller's list instance, and rows are read from it at bind time.
     */
    Context context;

    public AepsReportAdapter(List<AepsReportModel> aepsReportModels, Context context) {
        this.aepsReportModels = aepsReportModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aeps_report, parent, false);
        // The receipt click below starts the activity from this context, which is taken from the
        // RecyclerView.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AepsReportModel aepsReportModel = aepsReportModels.get(position);
        // Recycled rows may still show another row's status view
        holder.success_view.setVisibility(View.GONE);
        holder.pending_view.setVisibility(View.GONE);
        holder.fail_view.setVisibility(View.GONE);
        // Only exact matches count: "Success", "On process" or "Failed". Any other status, for
        // example "Pending", leaves all three badges hidden, and a null status throws.
        if (aepsReportModel.getAdminStatus().equals("Success")) {
            holder.success_view.setVisibility(View.VISIBLE);
        }
        if (aepsReportModel.getAdminStatus().equals("On process")) {
            holder.pending_view.setVisibility(View.VISIBLE);
        }
        if (aepsReportModel.getAdminStatus().equals("Failed")) {
            holder.fail_view.setVisibility(View.VISIBLE);
        }
        holder.txnNo.setText("TXN NO.:" + aepsReportModel.getTxnNo());
        holder.txnDateTime.setText("DATE AND TIME :" + aepsReportModel.getTxnDateTime());
        holder.reqOP.setText("OPERATOR :" + aepsReportModel.getReqOP());
        holder.txnType.setText("TXN TYPE :" + aepsReportModel.getTxnType());
        // Amount and commission get the rupee sign, while the three balances below are shown
        // without it.
        holder.amount.setText("AMOUNT :\u20b9" + aepsReportModel.getAmount());
        holder.reqAadharNumber.setText("AADHAR NUMBER :" + aepsReportModel.getReqAadharNumber());
        holder.aeps_comm.setText("COMMISSION :\u20b9" + aepsReportModel.getComm());
        holder.req_msg.setText("STATUS :" + aepsReportModel.getRESP_MSG());
        holder.walletP.setText("Opening Balance :" + aepsReportModel.getWalletP());
        holder.walletc.setText("Closing Balance :" + aepsReportModel.getWallet());
        holder.bankbalance.setText("Bank Balance :" + aepsReportModel.getBalanceAmountActual());
        // The listener captures this row's final model. Each bind installs a new listener, so a
        // recycled holder always opens its current row.
        holder.recipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent invoicGo = new Intent(context, InvoiceAEPS.class);
                // The extra keys are plain strings, spaces included, that the invoice screen must
                // read with the same spelling. The transaction type is sent twice, under
                // "Transaction type" and "AEPSType", and "Actual Amount" carries the bank balance
                // value.
                invoicGo.putExtra("Operator", aepsReportModel.getReqOP());
                invoicGo.putExtra("Transaction Id", aepsReportModel.getTxnNo());
                invoicGo.putExtra("Transaction type", aepsReportModel.getTxnType());
                invoicGo.putExtra("Recharge Amount", aepsReportModel.getAmount());
                invoicGo.putExtra("Actual Amount", aepsReportModel.getBalanceAmountActual());
                invoicGo.putExtra("Recharge Date", aepsReportModel.getTxnDateTime());
                invoicGo.putExtra("Aadhar", aepsReportModel.getReqAadharNumber());
                invoicGo.putExtra("AEPSType", aepsReportModel.getTxnType());
                invoicGo.putExtra("Status", aepsReportModel.getAdminStatus());
                invoicGo.putExtra("RRN", aepsReportModel.getRRN());
                context.startActivity(invoicGo);
            }
        });

    }

    @Override
    public int getItemCount() {
        return aepsReportModels.size();
    }

    /**
     * success_view, pending_view and fail_view are the status badges toggled in onBindViewHolder,
     * and recipe is the tappable area that opens the receipt.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo, txnType, txnDateTime, reqOP, amount, reqAadharNumber, req_msg, aeps_comm, walletP, walletc, bankbalance;
        LinearLayout recipe;
        RelativeLayout success_view, pending_view, fail_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            success_view = itemView.findViewById(R.id.success_view);
            pending_view = itemView.findViewById(R.id.pending_view);
            fail_view = itemView.findViewById(R.id.fail_view);
            txnNo = itemView.findViewById(R.id.txnNo);
            txnType = itemView.findViewById(R.id.txnType);
            txnDateTime = itemView.findViewById(R.id.txnDateTime);
            reqOP = itemView.findViewById(R.id.reqOP);
            amount = itemView.findViewById(R.id.amount);
            reqAadharNumber = itemView.findViewById(R.id.reqAadharNumber);
            req_msg = itemView.findViewById(R.id.req_msg);
            aeps_comm = itemView.findViewById(R.id.aeps_comm);
            recipe = itemView.findViewById(R.id.recipe);
            walletP = itemView.findViewById(R.id.walletP);
            walletc = itemView.findViewById(R.id.walletc);
            bankbalance = itemView.findViewById(R.id.bankbalance);
        }
    }
}
