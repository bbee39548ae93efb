package com.service.mcdiditals.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.service.mcdiditals.Config;
import com.service.mcdiditals.R;

/**
 * The server's UPI payment page for the user, in a WebView.
 */
public class PaymentUPIWebview extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        SharedPreferences prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        WebView webview = view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // This keeps page navigation inside this WebView.
        webview.setWebViewClient(new WebViewClient());
        // appendQueryParameter encodes each value. The id and login code travel in the page's
        // query string, and a missing key sends an empty value.
        webview.loadUrl(Uri.parse(Config.UPI_PAMENT).buildUpon()
                .appendQueryParameter("UserId", prefs_register.getString("USER_ID", ""))
                .appendQueryParameter("LoginCode", prefs_register.getString("LOGIN_CODE", "")).toString());
        return view;
    }
}
