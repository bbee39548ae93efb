/*
 * Lets a user ask the server to send their password for a mobile number, then returns them to
 * Login. A click reads the number field and calls forgetPassword. That method shows a spinner that
 * cannot be cancelled, posts the number to Config.FORGET_PASSWORD through a new Volley queue, and
 * branches on the reply's status. Every path through the response and error listeners stops the
 * queue and dismisses the spinner. Only a success reply or the back button leaves for Login.
 */
package com.service.mcdiditals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends AppCompatActivity {
    private EditText mob_num;
    private Button send_btn ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        mob_num = findViewById(R.id.mob_num) ;
        send_btn = findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is sent exactly as typed, with no trimming or empty check, so an
                // empty field is posted as an empty Mobile value.
                String mobile = mob_num.getText().toString();
                forgetPassword(mobile);
            }
        });
    }
    private void forgetPassword(String mob) {
        // The spinner cannot be cancelled, so the screen stays blocked until one of the listeners
        // below dismisses it.
        final ProgressDialog mDialog = new ProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();
        // Stopped once its one request has answered.
        final RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Config.FORGET_PASSWORD,
                new Response.Listener<String>() {
                    // Volley delivers this callback on the main thread, so it can start activities
                    // and show toasts directly.
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        Log.d("Response", response);
                        try {
                            JSONObject res=new JSONObject(response);
                            // getString throws JSONException when the reply has no "status" key,
                            // so a reply like {} lands in the catch below.
                            final String status=res.getString("status");
                            // Statuses are compared exactly and by case, so "Success" would match
                            // no branch here.
                            if (status.equals("success")) {
                                    Intent gotoLog = new Intent(ForgetPassword.this, Login.class);
                                    overridePendingTransition(0, 0);
                                    startActivity(gotoLog);
                                    finish();
                                    mDialog.dismiss();
                            }
                            // A blocked account gets a custom toast and stays on this screen, so
                            // the user can try again.
                            if (status.equals("Block")) {
                                LayoutInflater inflater = getLayoutInflater();
                                View toastLayout = inflater.inflate(R.layout.toast_massege, findViewById(R.id.custom_toast_layout));
                                TextView message = toastLayout.findViewById(R.id.custom_toast_message);
                                message.setText("Your Id Block..");
                                Toast toast = new Toast(getApplicationContext());
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(toastLayout);
                                toast.show();
                                mDialog.dismiss();
                            }
                            // The else pairs only with this error check, so success and Block
                            // replies also reach it and dismiss the spinner a second time. Any
                            // other status ends in that else with no message shown.
                            if (status.equals("error")) {
                                LayoutInflater inflater = getLayoutInflater();
                                View toastLayout = inflater.inflate(R.layout.toast_massege, findViewById(R.id.custom_toast_layout));
                                TextView message = toastLayout.findViewById(R.id.custom_toast_message);
                                message.setText("Somthing Wrong...");
                                Toast toast = new Toast(getApplicationContext());
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(toastLayout);
                                toast.show();
                                mDialog.dismiss();
                            }
                            else {
                                mDialog.dismiss();
                            }


                        } catch (JSONException e) {
                            // Reached both for a reply that is not JSON and for JSON without a
                            // status key. The user sees the parser's own message.
                            e.printStackTrace();
                            mDialog.dismiss();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and HTTP error codes both arrive here, and the user
                        // sees the same fixed message for either.
                        queue.stop();
                        mDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // StringRequest sends these pairs as a form-encoded POST body. The key "Mobile" is
            // capitalised and must match what the server reads.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Mobile", mob);
                return params;
            }
        };
        // Each click builds a new queue and request. Only the spinner shown earlier stops repeat
        // taps while one request is pending.
        queue.add(postRequest);
    }
    /**
     * super.onBackPressed finishes this screen by default, and Login is then started, so back
     * always leads to a new Login screen rather than whatever lay below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent gotoLog = new Intent(ForgetPassword.this, Login.class);
        overridePendingTransition(0, 0);
        startActivity(gotoLog);
        finish();
    }

}
