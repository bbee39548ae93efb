/*
 * Checks that both fields are filled, then chains two requests: the login post and, only after it
 * succeeds, a KYC status check using the returned id and login code. The login reply's fields are
 * committed to preferences before the check starts, so the next screen can read them at once. A
 * failure of either request shows "Server not reachable". A login reply with any other status
 * shows its statusMsg and leaves the user here. The forgot-password link finishes this activity.
 */
package com.service.mcdiditals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: posts the mobile number and password to LOGIN, stores what every screen reads
 * from "Register Details", then opens UploadKYC while the KYC documents are not uploaded, else the
 * main screen.
 */
public class Login extends AppCompatActivity {
    /**
     * Kept as fields so that the click listener can read them.
     */
    private EditText mobile_number, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile_number = findViewById(R.id.mobile_number);
        password = findViewById(R.id.password);
        Button login_btn = findViewById(R.id.login_btn);
        TextView forget_password = findViewById(R.id.forget_password);
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile field is checked first, and only one error is shown per tap; if both
                // are empty, only the mobile field is marked.
                if (mobile_number.getText().toString().isEmpty()) {
                    mobile_number.setError("Field is Empty !!");
                } else if (password.getText().toString().isEmpty()) {
                    password.setError("Field is Empty !!");
                } else {
                    login(mobile_number.getText().toString(), password.getText().toString());
                }
            }
        });
        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgetPassword.class));
                finish();
            }
        });
    }

    private void login(String mobile, String pass) {
        AndroidNetworking.post(Config.LOGIN)
                .addBodyParameter("Mobile", mobile)
                .addBodyParameter("Password", pass)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than exactly "success" stops here without touching
                            // the stored values.
                            if (!response.getString("status").equals("success")) {
                                Toast.makeText(Login.this, response.getString("statusMsg"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            SharedPreferences.Editor editor = getSharedPreferences("Register Details", MODE_PRIVATE).edit();
                            // These keys are the ones other screens read, such as USER_ID and
                            // LOGIN_CODE in RequestForm and PayOut. Renaming one breaks those
                            // readers.
                            editor.putString("USER_ID", response.getString("UserId"));
                            editor.putString("LOGIN_CODE", response.getString("LoginCode"));
                            editor.putString("USER_NAME", response.getString("UserName"));
                            editor.putString("USER_TYPE", response.getString("UserType"));
                            editor.putString("PermitionRecharge", response.getString("PermitionRecharge"));
                            editor.putString("Wallet_Status", response.getString("WalletStatus"));
                            editor.putString("Upline Reharge", response.getString("UplineRecharge"));
                            // commit writes before returning, unlike apply, so the values are
                            // stored before the next screen can open.
                            editor.commit();
                            // The check uses the values from the reply, not those read back from
                            // preferences.
                            checkKyc(response.getString("UserId"), response.getString("LoginCode"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(Login.this, "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void checkKyc(String user_id, String login_code) {
        AndroidNetworking.post(Config.UPLOAD_KYC_STATUS_CHECK)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only "Yes" counts as uploaded. Any other value, including a
                            // differently cased one, sends the user to UploadKYC.
                            boolean uploaded = response.getString("DocumentUpload").equals("Yes");
                            startActivity(new Intent(Login.this, uploaded ? MainActivity.class : UploadKYC.class));
                            // Finishing removes the login screen, so back from the next screen
                            // does not return to it.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(Login.this, "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
