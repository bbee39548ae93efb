/*
 * Lists dated transaction entries and their summed amount for the stored user. On view creation it
 * reads the user id and login code from the "Register Details" preferences, puts today's date in
 * both date fields, and requests today's entries. The search button later posts whatever range the
 * two fields hold. Both request methods share the model list, the running total and the adapter
 * field. Each success reply clears the list, rebuilds it and the total from "main_array", and
 * installs a new adapter, so whichever reply arrives last decides what is shown.
 */
package com.service.mcdiditals.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.mcdiditals.Adpter.AddRevertAdapter;
import com.service.mcdiditals.Config;
import com.service.mcdiditals.Model.AddRevertModel;
import com.service.mcdiditals.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RevertBalanceReport extends Fragment {
    /**
     * Gets a new adapter and layout manager on every successful reply instead of being configured
     * once in onCreateView.
     */
    private RecyclerView rv_transaction;
    /**
     * Created empty in onCreateView and cleared at the start of each success handler, so entries
     * never pile up across searches.
     */
    ArrayList<AddRevertModel> addRevertModels;
    AddRevertAdapter addRevertAdapter;
    SharedPreferences prefs_register;
    String u_id, amt, log_code, pref;
    /**
     * year, month and dayOfMonth are captured once when the view is created. Both pickers
     * therefore always open on the creation date, not on the date last picked.
     */
    Calendar calendar;
    int year;
    int month;
    int dayOfMonth;
    DatePickerDialog datePickerDialog;
    private EditText from_date,to_date;
    private Button search_btn;
    /**
     * Today's date as yyyy-MM-dd. It seeds both date fields and the automatic first request.
     */
    String cuurentdate;
    /**
     * Running sum of txnAmount values. Each success handler resets it to zero before adding, so it
     * always matches the list just shown.
     */
    double total = 0;
    private TextView total_amount;
    /**
     * The report this screen lists; the other date-range reports are this screen with their own
     * address.
     */
    String reportUrl = Config.VIEW_REVERT_HISTORY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_revert_balance_report,
                container, false);
        addRevertModels = new ArrayList<>();
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        rv_transaction = v.findViewById(R.id.rv_transaction);
        from_date = v.findViewById(R.id.from_date);
        to_date = v.findViewById(R.id.to_date);
        search_btn = v.findViewById(R.id.search_btn);
        total_amount=v.findViewById(R.id.total_amount);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Pattern letters: MM is month, not minute. For 5 March 2024 this yields "2024-03-05",
        // zero padded.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate);
        from_date.setText(cuurentdate);
        to_date.setText(cuurentdate);
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                        // DatePicker months start at 0, hence the + 1. Picking 5 March 2024 writes
                        // "2024-3-5", without the zero padding of the initial value.
                        from_date.setText(pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker as for the start date, but its result goes to the end-date field.
                datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                        to_date.setText(pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dates are read from the text fields at click time, so the request uses what
                // the pickers last wrote, or today's date if nothing was picked. The order of the
                // two dates is not checked.
                String frmDate = from_date.getText().toString();
                String toDate = to_date.getText().toString();
                getRevert(u_id,log_code,frmDate,toDate);
            }
        });
        // Loads today's entries on open.
        getRevertSecond(u_id,log_code,cuurentdate,cuurentdate);


        return v;
    }

    private void getRevert(String user_id, String login_code,String frmdat, String t_date) {

        // Posts the user id, login code and both dates as form fields to whichever report address
        // reportUrl holds.
        AndroidNetworking.post(reportUrl)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than "success" leaves the list, total and adapter
                            // exactly as they were, with no message shown.
                            if (response.getString("status").equals("success")) {
                                addRevertModels.clear();
                                total = 0;
                                // getJSONArray and each getString throw JSONException if the key
                                // is missing. An entry that fails part way through leaves the list
                                // cleared and partly rebuilt, and the total label and adapter keep
                                // their earlier values.
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    AddRevertModel addRevertModel = new AddRevertModel();
                                    addRevertModel.setTxnNo(jsonObject1.getString("txnNo"));
                                    addRevertModel.setUserName(jsonObject1.getString("userName"));
                                    addRevertModel.setUserType(jsonObject1.getString("userType"));
                                    addRevertModel.setTxnTypeSub(jsonObject1.getString("txnTypeSub"));
                                    addRevertModel.setTrnsStatus(jsonObject1.getString("trnsStatus"));
                                    addRevertModel.setTxnAmount(jsonObject1.getString("txnAmount"));
                                    addRevertModel.setRemarks(jsonObject1.getString("remarks"));
                                    addRevertModel.setTxnDate(jsonObject1.getString("txnDate"));

                                    // Amounts are summed as doubles. For example, entries "100.50"
                                    // and "20" give total 120.5, shown as "Total Amount :" plus
                                    // the currency string plus "120.5".
                                    String amt = jsonObject1.getString("txnAmount");

                                    if (amt != null) {
                                        double amount = Double.parseDouble(amt);
                                        total = total + amount;
                                    }
                                    addRevertModels.add(addRevertModel);
                                }

                                // The currency is read through the view, which a reply landing
                                // after the screen was left still has.
                                total_amount.setText("Total Amount :" + total_amount.getResources().getString(R.string.currency) + total);
                                // A fresh adapter wraps the shared list. setAdapter already
                                // redraws it, so the following notify call adds nothing new to
                                // what is displayed.
                                addRevertAdapter = new AddRevertAdapter(addRevertModels, getActivity());
                                rv_transaction.setAdapter(addRevertAdapter);
                                addRevertAdapter.notifyDataSetChanged();
                                // Recreated on every success reply. With an empty "main_array" the
                                // list shows no rows and the total reads 0.0.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_transaction.setLayoutManager(mLayoutManager);
                                rv_transaction.setItemAnimator(new DefaultItemAnimator());
                                rv_transaction.setNestedScrollingEnabled(true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any network or parse failure in the library ends here with only a toast;
                        // the previous list and total stay on screen.
                        Toast.makeText(total_amount.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });

    }
    /**
     * Same request and handling as getRevert.
     */
    private void getRevertSecond(String user_id, String login_code, String frmdat, String t_date) {

        AndroidNetworking.post(reportUrl)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Runs on open with today's date as both bounds. It fills the screen
                            // just as a search does, so a search reply that arrives earlier than
                            // this one would be overwritten.
                            if (response.getString("status").equals("success")) {
                                // Clearing and zeroing here keep the list and the total consistent
                                // with this reply alone.
                                addRevertModels.clear();
                                total = 0;
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    AddRevertModel addRevertModel = new AddRevertModel();
                                    addRevertModel.setTxnNo(jsonObject1.getString("txnNo"));
                                    addRevertModel.setUserName(jsonObject1.getString("userName"));
                                    addRevertModel.setUserType(jsonObject1.getString("userType"));
                                    addRevertModel.setTxnTypeSub(jsonObject1.getString("txnTypeSub"));
                                    addRevertModel.setTrnsStatus(jsonObject1.getString("trnsStatus"));
                                    addRevertModel.setTxnAmount(jsonObject1.getString("txnAmount"));
                                    addRevertModel.setRemarks(jsonObject1.getString("remarks"));
                                    addRevertModel.setTxnDate(jsonObject1.getString("txnDate"));

                                    String amt = jsonObject1.getString("txnAmount");

                                    if (amt != null) {
                                        double amount = Double.parseDouble(amt);
                                        total = total + amount;
                                    }
                                    addRevertModels.add(addRevertModel);
                                }

                                // Same label format as the search result, so the opening view and
                                // a searched view look alike.
                                total_amount.setText("Total Amount :" + total_amount.getResources().getString(R.string.currency) + total);
                                addRevertAdapter = new AddRevertAdapter(addRevertModels, getActivity());
                                rv_transaction.setAdapter(addRevertAdapter);
                                addRevertAdapter.notifyDataSetChanged();
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_transaction.setLayoutManager(mLayoutManager);
                                rv_transaction.setItemAnimator(new DefaultItemAnimator());
                                rv_transaction.setNestedScrollingEnabled(true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // The toast's context comes from the total label view rather than from
                    // getActivity().
                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(total_amount.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });

    }
}
