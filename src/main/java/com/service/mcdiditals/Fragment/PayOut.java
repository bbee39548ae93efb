/*
 * Shows the settlement banks the server lists for the user and sends the chosen bank on to the
 * settlement request. The list is fetched when the view is created and again on each local
 * broadcast. The receiver lives from onCreate to onDestroy, so it spans every view the fragment
 * creates. Each fetch replaces the adapter, so any earlier selection is dropped. The proceed
 * button reads the adapter's selection and swaps the content panel to AepsSettelmentRequest.
 */
package com.service.mcdiditals.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the user's settlement banks; the chosen one goes back to AepsSettelmentRequest as its
 * argument "id". The list reloads on "message_bank_intent", which a bank check sends.
 */
public class PayOut extends Fragment {
    /**
     * Set in onCreateView; every reload sets a new adapter on it.
     */
    private RecyclerView rv_bank_list;
    /**
     * Null until the first successful list reply, which the proceed button checks for.
     */
    AEPSBankListAdapter aepsBankListAdapter;
    /**
     * Read from "Register Details" in onCreateView. Broadcast-driven reloads use the values read
     * when the view was last created.
     */
    String u_id, log_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so it pairs once with the unregister in
        // onDestroy for each fragment instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverBank,
                new IntentFilter("message_bank_intent"));
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate. Without it the receiver would keep calling
        // getBankList after the fragment is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverBank);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_out, container, false);
        SharedPreferences prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_bank_list = view.findViewById(R.id.rv_bank_list);
        rv_bank_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        Button proceed_btn = view.findViewById(R.id.proceed_btn);
        proceed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is null until the list loads, so a tap before then counts as no
                // selection.
                SettlementBankModel selected = aepsBankListAdapter == null ? null : aepsBankListAdapter.getSelected();
                if (selected == null) {
                    Toast.makeText(getActivity(), "Select a bank", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle args = new Bundle();
                args.putString("id", selected.getFav_id());
                Fragment fm = new AepsSettelmentRequest();
                fm.setArguments(args);
                // replace removes this fragment from contentPanel. The transaction is not added to
                // the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });
        getBankList();
        return view;
    }

    private void getBankList() {
        AndroidNetworking.post(Config.API_AEPS_DTAILS_BANK)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a "success" reply replaces the list. Any other reply, or a
                            // network error, keeps what is already shown.
                            if (response.getString("status").equals("success")) {
                                // main_array is read as JSON text and parsed by Gson into
                                // SettlementBankModel items, so its field names must match that
                                // model.
                                ArrayList<SettlementBankModel> banks = new Gson().fromJson(response.getString("main_array"),
                                        new TypeToken<ArrayList<SettlementBankModel>>() {
                                        }.getType());
                                // A new adapter on each load also clears any selection the user
                                // had made.
                                aepsBankListAdapter = new AEPSBankListAdapter(banks, getActivity());
                                rv_bank_list.setAdapter(aepsBankListAdapter);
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
     * Any intent on the registered action triggers a full refetch; its extras are not read.
     */
    public BroadcastReceiver mMessageReceiverBank = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getBankList();
        }
    };
}
