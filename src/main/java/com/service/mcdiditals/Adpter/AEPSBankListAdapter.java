/*
 * Shows a list of saved settlement bank accounts, lets the user pick one, and lets the user ask
 * the server to verify an account. onBindViewHolder fills each row's text, hides the status line
 * unless the account is "Active", and shows the verify button unless the account is marked "Yes".
 * The button posts to Config.BANK_VERIFY with the user id and login code from the "Register
 * Details" preferences. The server's message appears in a dialog whose OK button broadcasts
 * "message_bank_intent" locally and updates the row. Row taps go through MyViewHolder.bind, which
 * keeps a single selection in checkedPosition for getSelected to read.
 */
package com.service.mcdiditals.Adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.mcdiditals.Config;
import com.service.mcdiditals.Model.SettlementBankModel;
import com.service.mcdiditals.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AEPSBankListAdapter extends RecyclerView.Adapter<AEPSBankListAdapter.MyViewHolder> {
    private ArrayList<SettlementBankModel> settlementBankModels;
    Context context;
    String string_eligible;
    /**
     * Index of the one selected row, or -1 when none is chosen. Every holder shares it through
     * bind, and getSelected reads it.
     */
    private int checkedPosition = -1;
    SharedPreferences prefs_register;
    /**
     * Set from preferences on every bind. The verify click listener reads these fields when
     * tapped, not when bound, so it sends whatever the latest bind stored.
     */
    String u_id, log_code;
    String amt;


    /**
     * Keeps the caller's list instance, and rows are read from it at bind time.
     */
    public AEPSBankListAdapter(ArrayList<SettlementBankModel> settlementBankModels, Context context) {
        this.settlementBankModels = settlementBankModels;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aepssettlement_bank_view, parent, false);
        // Replaces the constructor's context with the RecyclerView's. The dialogs, toast and
        // broadcasts below all use this one.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Missing keys give empty strings, which are posted unchanged.
        prefs_register = context.getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        // Every view used here is set on each bind, because a recycled holder keeps the previous
        // row's text and visibility.
        final SettlementBankModel settlementBankModel = settlementBankModels.get(position);
        // bind runs first, so the check mark and row click listener match this position before the
        // texts are filled.
        holder.bind(settlementBankModel);
        holder.account_holder.setText("A/C Holder:" + settlementBankModel.getAccount_holder());
        holder.account_no.setText("A/C Number :" + settlementBankModel.getAccount_no());
        holder.bank_name.setText("Bank Name :" + settlementBankModel.getBank_name());
        holder.ifsc.setText("IFSC Code:" + settlementBankModel.getIfsc());
        holder.status.setText("Status :" + settlementBankModel.getStatus());
        // Only the exact string "Active" keeps the status line. Any other value hides it, so the
        // text set just above is seen only for active accounts.
        if (settlementBankModel.getStatus().equals("Active")) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("Status :" + settlementBankModel.getStatus());
        } else {
            holder.status.setVisibility(View.GONE);

        }

        // Exactly "Yes" counts as verified and hides the button. Any other value leaves it
        // tappable.
        if (settlementBankModel.getVerify().equals("Yes")) {
            holder.verify_bank.setVisibility(View.GONE);
        } else {
            holder.verify_bank.setVisibility(View.VISIBLE);
        }
        holder.verify_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the fav id of the model captured at bind, with the user id and login code.
                // Caching is off, so each tap reaches the server.
                AndroidNetworking.post(Config.BANK_VERIFY)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .addBodyParameter("fa", settlementBankModel.getFav_id())
                        .doNotCacheResponse()
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // A "status" of "1" is the success case and any other value
                                    // takes the else branch. A missing "status" or "message" key
                                    // throws JSONException, so no dialog appears.
                                    if (response.getString("status").equals("1")) {
                                        String message = response.getString("message");
                                        // The dialog is not cancelable, so only its buttons close
                                        // it. Cancel just dismisses, with no broadcast and no row
                                        // change.
                                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                                        dialog.setMessage(message);
                                        dialog.setCancelable(false);
                                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialoginterface, int i) {
                                                        // The intent carries only an action and goes through
                                                        // LocalBroadcastManager, so only in-process
                                                        // receivers registered for "message_bank_intent" get
                                                        // it.
                                                        Intent intent = new Intent("message_bank_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                        dialog.dismiss();
                                                        // Updates the holder views directly instead of
                                                        // calling notifyItemChanged, unless the holder now
                                                        // shows another row. The model's verify flag
                                                        // is not changed, so the next bind of this row reads
                                                        // the old value again.
                                                        if (holder.getAdapterPosition() == position) {
                                                            holder.verify_bank.setVisibility(View.GONE);
                                                            holder.status.setVisibility(View.VISIBLE);
                                                            holder.status.setText("Status :" + settlementBankModel.getStatus());
                                                        }
                                                    }
                                                }
                                        );
                                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                        dialog.show();
                                    } else {
                                        String message = response.getString("message");
                                        // Same dialog and broadcast as the success path, but OK
                                        // puts the row back to showing the verify button and
                                        // hiding the status line.
                                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                                        dialog.setMessage(message);
                                        dialog.setCancelable(false);
                                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialoginterface, int i) {
                                                        Intent intent = new Intent("message_bank_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                        dialog.dismiss();
                                                        // If the holder was recycled to another row while
                                                        // the dialog was open, its views are left alone.
                                                        if (holder.getAdapterPosition() == position) {
                                                            holder.verify_bank.setVisibility(View.VISIBLE);
                                                            holder.status.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }
                                        );
                                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                        dialog.show();
                                    }

                                } catch (JSONException e) {
                                    // JSON errors are only logged: the user sees nothing and the
                                    // row stays as it was.
                                    e.printStackTrace();
                                }
                            }

                            // Network or HTTP failures are told, and the button stays as it was.
                            @Override
                            public void onError(ANError anError) {
                                Toast.makeText(context, "Server not reachable", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return settlementBankModels.size();
    }

    /**
     * As an inner class, the holder can read and write the adapter's checkedPosition and call
     * notifyItemChanged from bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView account_holder, account_no, bank_name, ifsc, status, verify;
        ImageView bank_check;
        Button verify_bank;

        public MyViewHolder(View itemView) {
            super(itemView);

            bank_check = itemView.findViewById(R.id.bank_check);
            account_holder = itemView.findViewById(R.id.account_holder);
            account_no = itemView.findViewById(R.id.account_no);
            bank_name = itemView.findViewById(R.id.bank_name);
            ifsc = itemView.findViewById(R.id.ifsc);
            status = itemView.findViewById(R.id.status);
            verify = itemView.findViewById(R.id.verify);
            verify_bank = itemView.findViewById(R.id.verify_bank);
        }

        void bind(final SettlementBankModel settlementBankModel) {
            // With nothing selected, every check mark is hidden. Otherwise only the holder now at
            // checkedPosition shows one.
            if (checkedPosition == -1) {
                bank_check.setVisibility(View.GONE);
            } else {
                if (checkedPosition == getAdapterPosition()) {
                    bank_check.setVisibility(View.VISIBLE);
                } else {
                    bank_check.setVisibility(View.GONE);
                }
            }
            // Example: with checkedPosition 2, tapping row 5 shows its check, rebinds row 2 so
            // that check hides, and sets checkedPosition to 5. Tapping row 5 again keeps the check
            // shown and changes nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bank_check.setVisibility(View.VISIBLE);
                    if (checkedPosition != getAdapterPosition()) {
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }
                }
            });
        }
    }

    /**
     * Returns the model at the chosen index, or null until a row has been tapped, so callers must
     * handle null.
     */
    public SettlementBankModel getSelected() {
        if (checkedPosition != -1) {
            return settlementBankModels.get(checkedPosition);
        }
        return null;
    }
}
