/*
 * Fills in the login activity's mobile and password fields and taps login, then checks where the
 * app goes. A known user reaches the main activity with the session saved in the "Register
 * Details" preferences. A wrong password shows the server's message and stays put. A user without
 * KYC documents is sent to the KYC upload screen.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    private Login login(String mobile, String password) {
        Login activity = Robolectric.setupActivity(Login.class);
        ((EditText) activity.findViewById(R.id.mobile_number)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void knownUserOpensMainScreenAndStoresSession() {
        Login activity = login("9876500001", "retail@101");
        // The next activity is started only after the server replies, so the test waits until one
        // is recorded before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = context().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        // An empty default means a missing key fails the comparison rather than throwing.
        assertEquals("101", prefs.getString("USER_ID", ""));
        assertEquals("1", prefs.getString("Upline Reharge", ""));
        assertEquals("Retailer", prefs.getString("USER_TYPE", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Login activity = login("9876500001", "wrong");
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started after the failed login, so the next started activity checked below
        // can only come from the forgot-password tap.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        activity.findViewById(R.id.forget_password).performClick();
        assertEquals(ForgetPassword.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutKycDocumentsGoesToUploadKyc() {
        Login activity = login("9876500002", "retail@102");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UploadKYC.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
