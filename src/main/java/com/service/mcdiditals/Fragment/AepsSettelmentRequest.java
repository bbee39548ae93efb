/*
 * Fragment for a settlement request: the user enters an amount and settles it as "Settle to
 * Wallet" or "Settle to Bank", and sees balances and registered bank details loaded from the
 * server. onCreateView binds the views and reads the user id and login code from the "Register
 * Details" preferences. It then starts getWalletValue, which fills the balance labels and
 * string_eligible, and getBankDeatails, which fills the bank card and fav_id for the verify
 * button. On the bank path the user presses confirm, checkAepsCharge fetches the charge and total,
 * and only a successful reply swaps confirm for submit, whose request sends those values back.
 * Each successful submit broadcasts message_subject_intent, and mMessageReceiver answers by
 * reloading the wallet values.
 */
package com.service.mcdiditals.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.mcdiditals.Adpter.AEPSBankListAdapter;
import com.service.mcdiditals.Config;
import com.service.mcdiditals.Model.SettlementBankModel;
import com.service.mcdiditals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold state shared between the listeners set up in onCreateView and the network callbacks.
 * A value written by one server reply, such as the charge or fav_id, is read later by a separate
 * click, so the order of replies and clicks decides what gets sent.
 */
public class AepsSettelmentRequest extends Fragment {
    private TextView aeps_wallet_amount, leble_eligible, aeps_alocated_amount, account_holder, account_no, branch_name,
            bank_name, ifsc,mobile,e_mail,verify_,retun_msg;
    private EditText amount_input,ac_branch_bank,ac_name_bank,ac_no_bank,ac_ifsc_bank,bank_name_details,mobile_bank,email_bank,amount_settelement,amount_settelement_total;
    private RadioButton radio_bank, radio_wallet;
    private RadioGroup radio_group;
    private Button submit_btn,update_bank,confirm_btn,update;
    private LinearLayout layout_eligible,settlement_chrg_layout,settlement_total_layout,settlement_mode_layer;
    private RelativeLayout bank_details;
    SharedPreferences prefs_register;
    /**
     * u_id and log_code are read once in onCreateView and posted with every request.
     * string_eligible holds the server's eligible amount as text and stays null until
     * getWalletValue gets a "success" reply. The bank submit branch parses it, so a failed or
     * pending wallet load blocks bank settlements.
     */
    String u_id, log_code, string_eligible, ecomwallet;
    /**
     * Set only by getWalletValue: the settlement wallet balance when it reaches the eligible
     * amount, otherwise 0. It feeds only the allocated-amount label and plays no part in the
     * submit check.
     */
    int elgAmt;
    TextView error_massage;
    private Spinner spnmodesettlement;
    ImageView backpress_device;
    /**
     * selectedMode is the spinner's current label. aepsTotalAmt is the total from the last
     * successful charge check. It is null until such a check succeeds and is posted as
     * SettlementTotalAmount with a bank settlement.
     */
    String selectedMode,aepsTotalAmt;
    /**
     * Null until a radio is clicked or a non-empty "id" argument preselects the bank option;
     * afterwards it is exactly "Settle to Bank" or "Settle to Wallet". It is sent as
     * SettlementType and picks the submit branch, so these literals must match the server's
     * values.
     */
    String RadioSelected;
    ProgressDialog progressDialog;
    private RecyclerView rv_aepsbank_list;
    AEPSBankListAdapter aepsBankListAdapter;
    /**
     * Bank id taken from the fragment's "id" argument and posted as "id" with a bank settlement.
     * The "" default stays when there are no arguments; a missing key makes it null.
     */
    String settlement_bank = "";
    ArrayList<SettlementBankModel> settlementBankModels;
    RadioButton rb;
    String amt;
    /**
     * editBankId and fav_id are written by every row of the bank-details reply, so they hold the
     * last row's values. fav_id is null until that reply arrives.
     */
    String editBankId,fav_id,mainwallet;
    /**
     * Charge from the last successful charge check, empty before one. It is posted unchanged as
     * SettlementCharge with a bank settlement. An "error" reply clears only the preview fields,
     * not this value.
     */
    String aepsSetteleCharge="";
    Dialog dialogboxBankUpdatedEdetails;
    /**
     * The receivers are registered here rather than in onCreateView, so they survive view
     * recreation. This matches the unregister in onDestroy, which runs once per fragment instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are registered with the activity's LocalBroadcastManager. They receive
        // this fragment's own broadcasts as well as other senders of the same action, until
        // onDestroy unregisters them.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("message_subject_intent"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverBank,
                new IntentFilter("message_bank_intent"));
    }
    @Override
    public void onDestroy() {
        // The same two receiver instances registered in onCreate are removed here. Without this,
        // LocalBroadcastManager would keep them and call getWalletValue on a fragment whose views
        // are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverBank);
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps_settelment_request, container, false);
        // Both ids fall back to empty strings when the preferences lack them. The empty values are
        // still posted with every request, and the server decides what to do with them.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        settlementBankModels = new ArrayList<>();
        rv_aepsbank_list = view.findViewById(R.id.rv_aepsbank_list);
        aeps_wallet_amount = view.findViewById(R.id.aeps_wallet_amount);
        leble_eligible = view.findViewById(R.id.leble_eligible);
        aeps_alocated_amount = view.findViewById(R.id.aeps_alocated_amount);
        amount_input = view.findViewById(R.id.amount_input);
        radio_group = view.findViewById(R.id.radio_group);
        radio_wallet = view.findViewById(R.id.radio_wallet);
        radio_bank = view.findViewById(R.id.radio_bank);
        submit_btn = view.findViewById(R.id.submit_btn);
        layout_eligible = view.findViewById(R.id.layout_eligible);
        account_holder = view.findViewById(R.id.account_holder);
        account_no = view.findViewById(R.id.account_no);
        branch_name = view.findViewById(R.id.branch_name);
        bank_name = view.findViewById(R.id.bank_name);
        ifsc = view.findViewById(R.id.ifsc);
        mobile = view.findViewById(R.id.mobile);
        e_mail = view.findViewById(R.id.e_mail);
        verify_ = view.findViewById(R.id.verify);
        bank_details = view.findViewById(R.id.bank_details);
        update_bank = view.findViewById(R.id.update_bank);
        confirm_btn = view.findViewById(R.id.confirm_btn);
        settlement_chrg_layout = view.findViewById(R.id.settlement_chrg_layout);
        settlement_total_layout = view.findViewById(R.id.settlement_total_layout);
        settlement_mode_layer = view.findViewById(R.id.settlement_mode_layer);
        amount_settelement = view.findViewById(R.id.amount_settelement);
        amount_settelement_total = view.findViewById(R.id.amount_settelement_total);

        error_massage = view.findViewById(R.id.error_massage);
        spnmodesettlement = view.findViewById(R.id.spnmodesettlement);
        // If the fragment has no arguments bundle, getArguments() returns null. The exception is
        // caught, settlement_bank keeps "" and neither radio is preselected. If the bundle lacks
        // "id", getString yields null, the equals call throws and is caught, and settlement_bank
        // ends up null.
        try {
            settlement_bank=getArguments().getString("id");
            // Example: an argument "id" of "7" checks the bank radio, sets RadioSelected to
            // "Settle to Bank" and shows the eligible section. A later bank submit then carries id
            // 7.
            if(!settlement_bank.equals("")) {
                RadioSelected = "Settle to Bank";
                radio_bank.setChecked(true);
                layout_eligible.setVisibility(View.VISIBLE);


            }
            else{
                radio_bank.setChecked(false);
                layout_eligible.setVisibility(View.GONE);

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Three fixed labels. The listener below compares against the same literals, so renaming
        // one here needs the same change in onItemSelected.
        String[] settlementModes = {"Manual", "IMPS", "NEFT"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, settlementModes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnmodesettlement.setAdapter(adapter);
        // Spinner reports its initial selection through this listener as well. The screen
        // therefore starts with confirm shown and submit hidden, whatever the layout declares.
        spnmodesettlement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                            selectedMode = spnmodesettlement.getSelectedItem().toString();
                                                            // All three modes set the same state: charge and
                                                            // total rows hidden, submit hidden, confirm shown.
                                                            // Picking any mode therefore forces a fresh charge
                                                            // check before submitting.
                                                            if (selectedMode.equals("Manual")) {
                                                                settlement_chrg_layout.setVisibility(View.GONE);
                                                                settlement_total_layout.setVisibility(View.GONE);
                                                                submit_btn.setVisibility(View.GONE);
                                                                confirm_btn.setVisibility(View.VISIBLE);
                                                            }
                                                            if (selectedMode.equals("IMPS")) {
                                                                settlement_chrg_layout.setVisibility(View.GONE);
                                                                settlement_total_layout.setVisibility(View.GONE);
                                                                submit_btn.setVisibility(View.GONE);
                                                                confirm_btn.setVisibility(View.VISIBLE);
                                                            }
                                                            if (selectedMode.equals("NEFT")) {
                                                                settlement_chrg_layout.setVisibility(View.GONE);
                                                                settlement_total_layout.setVisibility(View.GONE);
                                                                submit_btn.setVisibility(View.GONE);
                                                                confirm_btn.setVisibility(View.VISIBLE);
                                                            }
                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                        }
                                                        }

        );

        // Asks the server to verify the account whose fav_id came from getBankDeatails. The
        // progress dialog is non-cancelable, so the screen is blocked until onResponse or onError
        // dismisses it.
        update_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait .....we are connecting your Bank");
                progressDialog.show();
                // fav_id is the id of the bank that getBankDeatails shows; it is null until that
                // reply has arrived.
                AndroidNetworking.post(Config.BASE_URL+"check_bank_ver")
                        .addBodyParameter("fa", fav_id)
                        .addBodyParameter("UserId", u_id)
                        .addBodyParameter("LoginCode", log_code)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    String statusCode = response.getString("status");
                                    // This endpoint signals success with status "1", not the
                                    // "success" string the other endpoints in this class use.
                                    if (statusCode.equals("1")) {
                                        progressDialog.dismiss();
                                        String sReqCode = response.getString("message");
                                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                        pDialog.setTitleText(sReqCode)

                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        // message_bank_intent goes to every local receiver
                                                        // of that action, including mMessageReceiverBank
                                                        // here. The verify button is hidden only once the
                                                        // user confirms the success alert.
                                                        Intent intent = new Intent("message_bank_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        update_bank.setVisibility(View.GONE);
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        // Any status other than "1" shows the server's message as
                                        // an error. After the alert is confirmed the button stays
                                        // visible so the user can retry verification.
                                        progressDialog.dismiss();
                                        String sReqCode = response.getString("message");
                                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                        pDialog.setTitleText(sReqCode)

                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent("message_bank_intent");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        sDialog.dismiss();
                                                        update_bank.setVisibility(View.VISIBLE);

                                                    }
                                                })
                                                .show();

                                    }
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // v is the clicked update button, so its context is used for the
                                // toast after the request fails.
                                progressDialog.dismiss();
                                Toast.makeText(v.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        // Both loads run at once and write separate views, so their replies may arrive in either
        // order. Only the verify button depends on the order, since it needs the fav_id from the
        // bank reply.
        getWalletValue();
        getBankDeatails();


        // Choosing bank sets the bank state and then replaces the whole contentPanel container
        // with a new PayOut fragment tagged "Mobile_post_fragment". From there the screen
        // continues in PayOut.
        radio_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    RadioSelected = "Settle to Bank";
                    layout_eligible.setVisibility(View.VISIBLE);
                    confirm_btn.setVisibility(View.VISIBLE);
                    submit_btn.setVisibility(View.GONE);
                    radio_bank.setChecked(true);
                    radio_wallet.setChecked(false);
                    Fragment fm = new PayOut();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                }
            }
        });
        // Wallet settlement has no charge step. The charge and total fields are cleared and
        // hidden, and submit replaces confirm at once.
        radio_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                        RadioSelected = "Settle to Wallet";

                        layout_eligible.setVisibility(View.GONE);
                        settlement_total_layout.setVisibility(View.GONE);
                        settlement_chrg_layout.setVisibility(View.GONE);
                        amount_settelement.getText().clear();
                        amount_settelement_total.getText().clear();
                        confirm_btn.setVisibility(View.GONE);
                        submit_btn.setVisibility(View.VISIBLE);
                        radio_bank.setChecked(false);
                        radio_wallet.setChecked(true);

                }
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount goes to checkAepsCharge exactly as typed, even empty. If the server
                // rejects it, checkAepsCharge shows its statusMsg and keeps submit disabled.
                String setAmt=amount_input.getText().toString();
                checkAepsCharge(setAmt,RadioSelected);
            }
        });
        // Edits to the amount hide submit and bring confirm back. This way the SettlementCharge
        // and SettlementTotalAmount sent with a bank settlement come from a check of the amount
        // now in the field.
        amount_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(s.equals(string_eligible))) {
                    // Reset the charge preview so it has to be confirmed again
                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();
                    error_massage.setVisibility(View.GONE);
                    confirm_btn.setVisibility(View.VISIBLE);
                    submit_btn.setVisibility(View.GONE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    settlement_total_layout.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field returns the form to its pre-check state. The clear() calls after
                // a successful submit end up here too, so the form is reset once a transfer is
                // done.
                if(amount_input.getText().toString().isEmpty()){
                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();
                    error_massage.setVisibility(View.GONE);
                    confirm_btn.setVisibility(View.VISIBLE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    settlement_total_layout.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.GONE);
                }

            }
        });
        // Submits the settlement. The bank path checks the amount against the eligible minimum and
        // sends the stored charge and total. The wallet path sends the amount with a zero charge.
        // Both post to the same endpoint and share the same success and error handling.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RadioSelected stays null until a radio is clicked or the "id" argument is
                // non-empty; nothing is sent without it.
                if (RadioSelected == null) {
                    Toast.makeText(getActivity(), "Select Settle to Wallet or Settle to Bank", Toast.LENGTH_LONG).show();
                    return;
                }
                // The button is disabled while a request is in flight to block double submission.
                // Each response path, and onError, re-enables it.
                submit_btn.setEnabled(false);

                // A new non-cancelable dialog is made for each press. Every response branch and
                // onError below dismiss it.
                final ProgressDialog mDialog = new ProgressDialog(getActivity());
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();
                // amt holds the text sent with this press; the bank branch parses the same string
                // for its eligibility check.
                amt = amount_input.getText().toString();
                if(RadioSelected.equals("Settle to Bank")){
                    // Check Eligible; string_eligible is null when the wallet fetch failed.
                    int submitAmt, eligibleAmount;
                    try {
                        // Example: an empty amount or "12.5" makes parseInt throw, so nothing is
                        // sent, the dialog closes and the button is enabled again.
                        submitAmt=Integer.parseInt(amt);
                        eligibleAmount=Integer.parseInt(string_eligible);
                    } catch (NumberFormatException e) {
                        mDialog.dismiss();
                        submit_btn.setEnabled(true);
                        Toast.makeText(v.getContext(), "Amount could not be checked, please try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                      // Example: with string_eligible "500", amounts of 500 or 750 are sent, while
                      // 300 gets the minimum-amount toast and no request.
                      if(submitAmt>=eligibleAmount){
                          // Bank settlement posts the charge and total from the last successful
                          // checkAepsCharge, plus the bank id from the fragment's arguments.
                          AndroidNetworking.post(Config.BALANCE_TRANSFER_WALLET_TO_WALLET)
                                  .addBodyParameter("UserId", u_id)
                                  .addBodyParameter("LoginCode", log_code)
                                  .addBodyParameter("SettlementAmount", amt)
                                  .addBodyParameter("SettlementType", RadioSelected)
                                  .addBodyParameter("SettlementCharge", aepsSetteleCharge)
                                  .addBodyParameter("SettlementTotalAmount", aepsTotalAmt)
                                  .addBodyParameter("id", settlement_bank)
                                  .setPriority(Priority.HIGH)
                                  .build()
                                  .getAsJSONObject(new JSONObjectRequestListener() {
                                      @Override
                                      public void onResponse(JSONObject response) {
                                          try {
                                              String st = response.getString("status");
                                              // Only the exact status "success" counts. Any other
                                              // value shows the fixed error dialog and re-enables
                                              // submit without clearing the amount, so the user
                                              // can retry.
                                              if (st.equals("success")) {
                                                  mDialog.dismiss();
                                                  submit_btn.setEnabled(true);
                                                  amount_input.getText().clear();
                                                  // message_subject_intent reaches mMessageReceiver in
                                                  // this fragment, so the wallet balances are reloaded
                                                  // after each successful transfer.
                                                  Intent intent = new Intent("message_subject_intent");
                                                  intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                  LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                  ShowSuccessDialog();
                                              } else {
                                                  mDialog.dismiss();
                                                  ShowErrorDialog();
                                                  submit_btn.setEnabled(true);

                                              }
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }

                                      }

                                      @Override
                                      public void onError(ANError anError) {
                                          mDialog.dismiss();
                                          submit_btn.setEnabled(true);
                                          Toast.makeText(v.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                                      }

                                  });

                      }else {
                          mDialog.dismiss();
                          submit_btn.setEnabled(true);
                          Toast.makeText(getActivity(), "Minimum Eligible Amount Rs."+string_eligible + "Or More Than Rs." +string_eligible, Toast.LENGTH_LONG).show();
                      }

                }if(RadioSelected.equals("Settle to Wallet")){
                    // Wallet settlement posts "0" as the charge and the entered amount as the
                    // total. No eligibility check is done here and no bank id is sent.
                    AndroidNetworking.post(Config.BALANCE_TRANSFER_WALLET_TO_WALLET)
                            .addBodyParameter("UserId", u_id)
                            .addBodyParameter("LoginCode", log_code)
                            .addBodyParameter("SettlementAmount", amt)
                            .addBodyParameter("SettlementType", RadioSelected)
                            .addBodyParameter("SettlementCharge", "0")
                            .addBodyParameter("SettlementTotalAmount", amt)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String st = response.getString("status");
                                        if (st.equals("success")) {
                                            mDialog.dismiss();
                                            submit_btn.setEnabled(true);
                                            amount_input.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                            ShowSuccessDialog();
                                        } else {
                                            mDialog.dismiss();
                                            ShowErrorDialog();
                                            submit_btn.setEnabled(true);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(ANError anError) {
                                    mDialog.dismiss();
                                    submit_btn.setEnabled(true);
                                    Toast.makeText(v.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                                }

                            });

                }


            }
        });
        return view;
    }
    /**
     * Reloads the wallet figures, both at start-up and after each successful transfer through
     * mMessageReceiver. doNotCacheResponse tells the networking library not to cache the reply, so
     * each call reflects the latest balances.
     */
    private void getWalletValue() {
        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .doNotCacheResponse()
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Fields and labels change only on "success". On any other status, or
                            // on a network error, the previously shown values and string_eligible
                            // stay as they were.
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                mainwallet = response.getString("MainWallet");
                                ecomwallet = response.getString("SettlementWallet");
                                // SettlementWallet is read twice: as text for the balance label
                                // and as an int for the comparison with the eligible amount.
                                int value = response.getInt("SettlementWallet");
                                string_eligible = response.getString("SettlementEligibleAmount");
                                int eg = Integer.parseInt(string_eligible);
                                // Example: SettlementWallet 1500 and eligible 1000 give elgAmt
                                // 1500, shown as "₹1500". With SettlementWallet 800 the allocated
                                // label shows "₹0".
                                if (value >= eg) {
                                    elgAmt = value;
                                    aeps_alocated_amount.setText("₹" + elgAmt);
                                } else {
                                    elgAmt = 0;
                                    aeps_alocated_amount.setText("₹" + elgAmt);

                                }
                                aeps_wallet_amount.setText("₹" + ecomwallet);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                    }

                });
    }
    /**
     * Asks the server for the charge and total of a settlement of ch_amt under settel_type. A
     * success reply stores them for the bank submit, shows them and swaps confirm for submit. An
     * "error" reply shows the server's statusMsg and keeps submit disabled.
     */
    private void checkAepsCharge(String ch_amt,String settel_type) {
        // Submit stays disabled during the check. It is re-enabled only in the success branch, so
        // a bank submit can follow only a successful charge check.
        submit_btn.setEnabled(false);
        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();
        AndroidNetworking.post(Config.AEPS_SETTEL_CHARGE)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("SettlementAmount", ch_amt)
                .addBodyParameter("SettlementType", settel_type)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            // The charge and total are kept in fields because the bank submit
                            // later posts them as SettlementCharge and SettlementTotalAmount. The
                            // preview fields show the same strings.
                            if (status.equals("success")) {
                                mDialog.dismiss();
                                aepsSetteleCharge = response.getString("SettlementCharge");
                                aepsTotalAmt = response.getString("SettlementTotalAmount");
                                amount_settelement.setText(aepsSetteleCharge);
                                amount_settelement_total.setText(aepsTotalAmt);
                                settlement_chrg_layout.setVisibility(View.VISIBLE);
                                settlement_total_layout.setVisibility(View.VISIBLE);
                                error_massage.setVisibility(View.GONE);
                                submit_btn.setEnabled(true);
                                confirm_btn.setVisibility(View.GONE);
                                submit_btn.setVisibility(View.VISIBLE);


                            }
                            // Clearing the preview and hiding submit means a rejected amount
                            // cannot be submitted. The user must edit the amount or press confirm
                            // again.
                            if (status.equals("error")) {
                                mDialog.dismiss();
                                String staErr = response.getString("statusMsg");
                                error_massage.setVisibility(View.VISIBLE);
                                error_massage.setText(staErr);
                                amount_settelement.getText().clear();
                                amount_settelement_total.getText().clear();
                                settlement_chrg_layout.setVisibility(View.GONE);
                                settlement_total_layout.setVisibility(View.GONE);
                                submit_btn.setEnabled(false);
                                confirm_btn.setVisibility(View.VISIBLE);
                                submit_btn.setVisibility(View.GONE);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only the dialog is closed here. Submit stays disabled and confirm keeps
                        // its visibility, so the user presses confirm again to retry.
                        mDialog.dismiss();
                        Toast.makeText(confirm_btn.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }

                });
    }
    /**
     * Shows a custom dialog from sucess_dialog with a fixed message after a successful settlement;
     * its OK button only dismisses it.
     */
    private void ShowSuccessDialog() {

        // getView() is null once the view is destroyed; a response that arrives after that shows
        // nothing.
        if (getView() == null) {
            return;
        }
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        // The parent is passed only to resolve layout parameters. attachToRoot false keeps the
        // inflated view detached so the AlertDialog can host it.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.sucess_dialog, viewGroup, false);
        // The retun_msg field is reassigned to the newly inflated view on each call.
        retun_msg = dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("Successfully Transfer!");
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Shows fail_dialog with the same fixed message after any non-success settlement reply; the
     * server's reply text is not passed in. The null-view check works as in ShowSuccessDialog.
     */
    private void ShowErrorDialog() {

        if (getView() == null) {
            return;
        }
        ViewGroup viewGroup = getView().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fail_dialog, viewGroup, false);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        TextView retun_msg_error = dialogView.findViewById(R.id.retun_msg_error);
        retun_msg_error.setText("Please, Add More Wallet Balance..");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Fills the bank card from main_array. Every row writes the same TextViews and fields, so with
     * several rows the last one is shown and its fav_id is the one the verify button sends. An
     * empty array changes nothing.
     */
    private void getBankDeatails() {
        AndroidNetworking.post(Config.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String ac_hold = jsonObject1.getString("account_holder");
                                    String ac_no = jsonObject1.getString("account_no");
                                    String b_nmae = jsonObject1.getString("branch_name");
                                    String bnk_nmae = jsonObject1.getString("bank_name");
                                    String ifs = jsonObject1.getString("ifsc");
                                    String mob = jsonObject1.getString("Mobile");
                                    String mail = jsonObject1.getString("Email");
                                    editBankId = jsonObject1.getString("id");
                                    fav_id = jsonObject1.getString("fav_id");
                                    String verify = jsonObject1.getString("verify");
                                    account_holder.setText("ACCOUNT HOLDER :" + ac_hold);
                                    account_no.setText("ACCOUNT NO. :" + ac_no);
                                    branch_name.setText("BRANCH NAME :" + b_nmae);
                                    bank_name.setText("BANK Name :" + bnk_nmae);
                                    ifsc.setText("IFSC CODE :" + ifs);
                                    mobile.setText("MOBILE NO. :" + mob);
                                    e_mail.setText("EMAIL NO.:" + mail);
                                    verify_.setText("Verify :" + verify);
                                    // A verify value other than "Yes" or "No" leaves the button's
                                    // visibility as the layout or an earlier reply left it.
                                    if (verify.equals("Yes")) {
                                        update_bank.setVisibility(View.GONE);
                                    }
                                    if (verify.equals("No")) {
                                        update_bank.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                    }

                });
    }
    private void getBankDeatailsSecond() {
        AndroidNetworking.post(Config.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String ac_hold = jsonObject1.getString("account_holder");
                                    String ac_no = jsonObject1.getString("account_no");
                                    String b_nmae = jsonObject1.getString("branch_name");
                                    String bnk_nmae = jsonObject1.getString("bank_name");
                                    String ifs = jsonObject1.getString("ifsc");
                                    String mob = jsonObject1.getString("Mobile");
                                    String mail = jsonObject1.getString("Email");
                                    editBankId = jsonObject1.getString("id");
                                    fav_id = jsonObject1.getString("fav_id");
                                    String verify = jsonObject1.getString("verify");
                                    ac_name_bank.setText(ac_hold);
                                    ac_no_bank.setText(ac_no);
                                    ac_ifsc_bank.setText(ifs);
                                    ac_branch_bank.setText(b_nmae);
                                    bank_name_details.setText(bnk_nmae);
                                    mobile_bank.setText(mob);
                                    email_bank.setText(mail);
                                    verify_.setText("Verify :" + verify);

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                    }

                });
    }
    private void getAEPSBankList(String user_id,String login_code) {
        AndroidNetworking.post(Config.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                settlementBankModels.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<SettlementBankModel>>() {
                                }.getType();
                                settlementBankModels = gson.fromJson(response.getString("main_array"), listType);
                                aepsBankListAdapter = new AEPSBankListAdapter(settlementBankModels, getActivity());
                                rv_aepsbank_list.setAdapter(aepsBankListAdapter);
                                aepsBankListAdapter.notifyDataSetChanged();
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                                rv_aepsbank_list.setLayoutManager(manager);
                                rv_aepsbank_list.setItemAnimator(new DefaultItemAnimator());
                                rv_aepsbank_list.setNestedScrollingEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                    }

                });
    }
    private void UpdateBanmkDetail() {
        AndroidNetworking.post(Config.API_AEPS_UPDATE_BANK)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("editId", editBankId)
                .addBodyParameter("BankACNo", ac_no_bank.getText().toString())
                .addBodyParameter("BankACName", ac_name_bank.getText().toString())
                .addBodyParameter("IFSCCode", ac_ifsc_bank.getText().toString())
                .addBodyParameter("BranchName", ac_branch_bank.getText().toString())
                .addBodyParameter("BankName", bank_name_details.getText().toString())
                .addBodyParameter("Mobile", mobile_bank.getText().toString())
                .addBodyParameter("Email", email_bank.getText().toString())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String statusAlart = response.getString("status");
                            if (statusAlart.equals("success")) {
                                Intent intent = new Intent("message_bank_intent");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                Toast.makeText(getActivity(), "" + statusAlart  , Toast.LENGTH_LONG).show();

                            } else {
                                Intent intent = new Intent("message_bank_intent");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                Toast.makeText(getActivity(), "" + statusAlart  , Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }
    /**
     * Registered in onCreate for message_subject_intent, which both submit success paths
     * broadcast; each successful transfer therefore reloads the balances shown here.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh happens on every subject broadcast until onDestroy unregisters this.
            getWalletValue();
        }
    };
    public BroadcastReceiver mMessageReceiverBank = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
}
