/*
 * Lists wallet add and revert transactions, one add_revert_list row per AddRevertModel, filling
 * eight labelled TextViews on each bind.
 */
package com.service.mcdiditals.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.mcdiditals.Model.AddRevertModel;
import com.service.mcdiditals.R;

import java.util.List;

public class AddRevertAdapter extends RecyclerView.Adapter<AddRevertAdapter.MyViewHolder> {
    private List<AddRevertModel> addRevertModels;
    Context context;

    public AddRevertAdapter(List<AddRevertModel> addRevertModels, Context context) {
        this.addRevertModels = addRevertModels;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_revert_list, parent, false);
        // Refreshes context from the parent so the resource lookup in onBindViewHolder uses the
        // RecyclerView's context.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AddRevertModel addRevertModel = addRevertModels.get(position);
        holder.txnNo.setText("TXN No. :" + addRevertModel.getTxnNo());
        holder.userName.setText("User Name :" + addRevertModel.getUserName());
        holder.userType.setText("User Type :" + addRevertModel.getUserType());
        // The currency symbol comes from the R.string.currency resource, so the amount label
        // follows that resource rather than a fixed character.
        holder.txnAmount.setText("Amount : " + context.getResources().getString(R.string.currency) + addRevertModel.getTxnAmount());
        holder.remarks.setText("Remarks :" + addRevertModel.getRemarks());
        holder.txnDate.setText("Date and Time :" + addRevertModel.getTxnDate());
        holder.txnTypeSub.setText("Transaction Type :" + addRevertModel.getTxnTypeSub());
        // The trnsStatus value is shown under the "Transaction By" label, so changing either side
        // means checking the other.
        holder.trnsStatus.setText("Transaction By :" + addRevertModel.getTrnsStatus());
    }

    @Override
    public int getItemCount() {
        return addRevertModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txnNo, userName, userType, txnAmount, remarks, txnDate, txnTypeSub, trnsStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            txnNo = itemView.findViewById(R.id.txnNo);
            userName = itemView.findViewById(R.id.userName);
            userType = itemView.findViewById(R.id.userType);
            txnAmount = itemView.findViewById(R.id.txnAmount);
            remarks = itemView.findViewById(R.id.remarks);
            txnDate = itemView.findViewById(R.id.txnDate);
            txnTypeSub = itemView.findViewById(R.id.txnTypeSub);
            trnsStatus = itemView.findViewById(R.id.trnsStatus);


        }
    }
}
