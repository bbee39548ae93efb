/*
 * Builds a screen with one status line, then posts the stored user id and login code to the KYC
 * status check. The reply fills that line. Nothing is kept beyond the view, and each creation of
 * the activity sends the request again.
 */
package com.service.mcdiditals;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the KYC status that UPLOAD_KYC_STATUS_CHECK gives for the user after the upload.
 */
public class ActivityUploadDoc extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_doc);
        final TextView kyc_status = findViewById(R.id.kyc_status);
        // Login stores both values after a successful sign-in. If nothing was stored, empty
        // strings are sent.
        SharedPreferences prefs_register = getSharedPreferences("Register Details", MODE_PRIVATE);
        AndroidNetworking.post(Config.UPLOAD_KYC_STATUS_CHECK)
                .addBodyParameter("UserId", prefs_register.getString("USER_ID", ""))
                .addBodyParameter("LoginCode", prefs_register.getString("LOGIN_CODE", ""))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the exact status "success" shows the KycStatus value after the
                            // label; any other status shows the server's statusMsg. A reply
                            // missing a needed key throws JSONException, which is only logged, so
                            // the line keeps its layout text.
                            kyc_status.setText(response.getString("status").equals("success")
                                    ? "KYC Status : " + response.getString("KycStatus") : response.getString("statusMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request changes nothing on screen.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
