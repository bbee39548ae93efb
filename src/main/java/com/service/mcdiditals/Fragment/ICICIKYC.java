/*
 * Shows a WebView with JavaScript on and posts the stored user id and login code to the onboarding
 * address. On a "success" reply it loads the url the server returns; otherwise the server's
 * statusMsg appears as a toast. The page stays blank until that reply arrives, and stays blank on
 * a network error or on a reply without the expected keys.
 */
package com.service.mcdiditals.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.mcdiditals.Config;
import com.service.mcdiditals.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * eKYC onboarding: asks the server for the user's onboarding and opens the page it names.
 */
public class ICICIKYC extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        SharedPreferences prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        final WebView webview = view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this view instead of
        // handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        AndroidNetworking.post(Config.ICICI_BONBOARD_ICICI)
                .addBodyParameter("UserId", prefs_register.getString("USER_ID", ""))
                .addBodyParameter("LoginCode", prefs_register.getString("LOGIN_CODE", ""))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the exact string "success" loads the page. Any other status,
                            // including a differently cased one, takes the toast branch.
                            if (response.getString("status").equals("success")) {
                                webview.loadUrl(response.getString("url"));
                            } else {
                                Toast.makeText(getActivity(), response.getString("statusMsg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply missing status, url or statusMsg ends here and is only
                            // logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
        return view;
    }
}
