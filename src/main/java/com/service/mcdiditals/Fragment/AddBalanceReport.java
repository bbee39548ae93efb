/*
 * Shows a list of balance transactions for a date range, with a running total, fetched from a
 * server. When the view is created it reads the stored user id and login code, fills both date
 * fields with today and requests today's entries through getAddBalanceSecond. Tapping a date field
 * opens a picker that rewrites that field, and the search button posts whatever both fields hold
 * through getAddBalance. Both request methods share addRevertModels and total: each successful
 * reply clears them, refills them from main_array and installs a new adapter. They differ only in
 * how the currency symbol is written.
 */
package com.service.mcdiditals.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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

public class AddBalanceReport extends Fragment {

    RecyclerView rv_addbalance;
    AddRevertAdapter addRevertAdapter;
    /**
     * Shared by both request callbacks, which clear and refill it; each new adapter is handed this
     * same list object.
     */
    ArrayList<AddRevertModel> addRevertModels;
    SharedPreferences prefs_register;
    /**
     * Read once in onCreateView, with an empty string when a key is missing, and sent unchanged as
     * the UserId and LoginCode body parameters.
     */
    String u_id, log_code;
    /**
     * Running sum of txnAmount values, reset to 0 at the start of each successful reply so results
     * never carry over between searches.
     */
    double total = 0;
    private EditText from_date;
    private EditText to_date;
    private Button search_btn;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * These three, with month zero-based as Calendar returns it, seed both date pickers, so every
     * picker opens on today regardless of what the field currently shows.
     */
    int year;
    int month;
    int dayOfMonth;
    /**
     * Today as yyyy-MM-dd; used as the initial text of both fields and as both bounds of the first
     * request.
     */
    String cuurentdate;
    private TextView total_amount;
    String pref, amt;

    public AddBalanceReport() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_balance_report, container, false);

        // Missing USER_ID or LOGIN_CODE entries fall back to an empty string, which is then posted
        // as is.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        addRevertModels = new ArrayList<>();


        rv_addbalance = view.findViewById(R.id.rv_addbalance);
        from_date = view.findViewById(R.id.from_date);
        to_date = view.findViewById(R.id.to_date);
        total_amount = view.findViewById(R.id.total_amount);
        search_btn = view.findViewById(R.id.search_btn);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // The pattern zero-pads month and day, so today shows as something like -03-05, unlike
        // dates chosen later in the pickers.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        //get current date time with Date()
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate); // get the current date
        from_date.setText(cuurentdate);
        to_date.setText(cuurentdate);
        // Each tap builds a fresh dialog and stores it in datePickerDialog, replacing the
        // reference to any earlier one.
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                                // The picker reports a zero-based month, hence month + 1; nothing
                                // is padded, so month index 2 and day 5 become -3-5 rather than
                                // -03-05, and that text is what the search sends.
                                from_date.setText(year + "-" + (month + 1) + "-" + day); // set the date in textfield

                            }
                        }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                                // Same conversion as the from field: month + 1 with no zero
                                // padding.
                                to_date.setText(year + "-" + (month + 1) + "-" + day); // set the date in textfield

                            }
                        }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are read as text at click time and passed on as they stand, with no
                // check that from comes before to.
                String frmDate = from_date.getText().toString();
                String toDate = to_date.getText().toString();

                getAddBalance(u_id, log_code, frmDate, toDate);
            }
        });
        // Loads today's entries on open.
        getAddBalanceSecond(u_id, log_code, cuurentdate, cuurentdate);


        return view;
    }

    /**
     * Shows a non-cancelable spinner, then posts the four body parameters to
     * Config.VIEW_ADD_BALANCE_HISTORY; the reply arrives asynchronously in the listener below.
     * Each of the four outcomes (success, other status, JSON error, network error) dismisses the
     * dialog, which is needed because the user cannot dismiss it.
     */
    private void getAddBalance(final String user_id, final String login_code, final String frmdat, final String t_date) {

        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();
        AndroidNetworking.post(Config.VIEW_ADD_BALANCE_HISTORY)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A status other than success only dismisses the dialog; the list, the
                            // total and the text on screen keep their previous values.
                            if (response.getString("status").equals("success")) {
                                mDialog.dismiss();
                                // Clearing the list and zeroing the total here make each reply
                                // replace the earlier results instead of appending to them.
                                addRevertModels.clear();
                                total = 0;
                                // getJSONArray throws JSONException if main_array is absent, which
                                // lands in the catch below.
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
                                    // Each amount string is parsed as a double and added; for
                                    // amounts "100" and "50.5" the loop leaves total at 150.5.
                                    String amt = jsonObject1.getString("txnAmount");
                                    if (amt != null) {
                                        double d = Double.parseDouble(amt);
                                        total += d;
                                    }
                                    addRevertModels.add(addRevertModel);
                                }
                                // The total is a double appended with default formatting, so a sum
                                // of 150 shows as "150.0" after the currency string. The string is
                                // read through the view, which a reply landing after the screen
                                // was left still has.
                                total_amount.setText("Total Amount :" + total_amount.getResources().getString(R.string.currency)
                                        + total);
                                // A new adapter is built on every reply over the same list, and
                                // setting it makes the RecyclerView rebind from scratch; the
                                // layout manager is attached after the adapter, since no rows can
                                // be laid out until one is present.
                                addRevertAdapter = new AddRevertAdapter(addRevertModels, getActivity());
                                rv_addbalance.setAdapter(addRevertAdapter);
                                addRevertAdapter.notifyDataSetChanged();
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_addbalance.setLayoutManager(manager);
                                rv_addbalance.setItemAnimator(new DefaultItemAnimator());
                                rv_addbalance.setNestedScrollingEnabled(true);
                            } else {
                                mDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    // Network or HTTP failure: the spinner is closed and a long toast is shown,
                    // using the text view's context rather than getActivity().
                    @Override
                    public void onError(ANError anError) {
                        mDialog.dismiss();
                        // Nothing in the list or total changes on failure, so earlier results stay
                        // visible.
                        Toast.makeText(total_amount.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Builds the same request and list as getAddBalance, but writes the total with a hard-coded
     * rupee sign rather than the currency string resource.
     */
    private void getAddBalanceSecond(final String user_id, final String login_code, final String frmdat, final String t_date) {

        final ProgressDialog mDialog = new ProgressDialog(getActivity());
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();
        // Posts the same four parameters to the same endpoint; onCreateView calls it once with
        // today as both bounds.
        AndroidNetworking.post(Config.VIEW_ADD_BALANCE_HISTORY)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("fromDate", frmdat)
                .addBodyParameter("toDate", t_date)
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // As in getAddBalance, any status other than success just closes the
                            // spinner.
                            if (response.getString("status").equals("success")) {
                                mDialog.dismiss();
                                // Same reset as in getAddBalance, so the first load starts from an
                                // empty list and a zero total.
                                addRevertModels.clear();
                                total = 0;
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    AddRevertModel addRevertModel = new AddRevertModel();
                                    addRevertModel.setTxnNo(jsonObject1.getString("txnNo"));
                                    addRevertModel.setUserName(jsonObject1.getString("userName"));
                                    addRevertModel.setUserType(jsonObject1.getString("userType"));
                                    addRevertModel.setUserType(jsonObject1.getString("userType"));
                                    addRevertModel.setTxnTypeSub(jsonObject1.getString("txnTypeSub"));
                                    addRevertModel.setTrnsStatus(jsonObject1.getString("trnsStatus"));
                                    addRevertModel.setTxnAmount(jsonObject1.getString("txnAmount"));
                                    addRevertModel.setRemarks(jsonObject1.getString("remarks"));
                                    addRevertModel.setTxnDate(jsonObject1.getString("txnDate"));
                                    addRevertModel.setTxnDate(jsonObject1.getString("txnDate"));
                                    // Accumulated the same way as in getAddBalance; an empty
                                    // main_array leaves total at 0, shown as 0.0.
                                    String amt = jsonObject1.getString("txnAmount");
                                    if (amt != null) {
                                        double d = Double.parseDouble(amt);
                                        total += d;
                                    }
                                    addRevertModels.add(addRevertModel);
                                }
                                // The escape is the rupee sign, so a total of 150.5 displays as
                                // Total Amount :₹150.5 with no space after the colon.
                                total_amount.setText("Total Amount :\u20B9" + total);
                                // Replaces the adapter and layout manager exactly as getAddBalance
                                // does, so whichever reply arrives last decides what the list
                                // shows.
                                addRevertAdapter = new AddRevertAdapter(addRevertModels, getActivity());
                                rv_addbalance.setAdapter(addRevertAdapter);
                                addRevertAdapter.notifyDataSetChanged();
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rv_addbalance.setLayoutManager(manager);
                                rv_addbalance.setItemAnimator(new DefaultItemAnimator());
                                rv_addbalance.setNestedScrollingEnabled(true);
                            } else {
                                mDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        mDialog.dismiss();
                        Toast.makeText(total_amount.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
