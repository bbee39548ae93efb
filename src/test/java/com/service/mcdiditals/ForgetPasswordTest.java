/*
 * Submits a mobile number on ForgetPassword and checks the server's three outcomes. A known number
 * finishes the screen and starts Login. A blocked number and an unknown one each show a custom
 * toast, and the unknown one starts nothing.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends AppTestBase {
    private ForgetPassword send(String mobile) {
        ForgetPassword activity = Robolectric.setupActivity(ForgetPassword.class);
        ((EditText) activity.findViewById(R.id.mob_num)).setText(mobile);
        activity.findViewById(R.id.send_btn).performClick();
        return activity;
    }

    private static String toastMessage() {
        // The toast uses a custom layout, so its text is read from custom_toast_message instead of
        // the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    @Test
    public void knownNumberReturnsToLogin() {
        ForgetPassword activity = send("9876500001");
        // Success shows as the screen finishing, which happens only once the reply has arrived.
        waitFor(activity::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockedAndUnknownNumbersAreTold() {
        send("9876500003");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your Id Block..", toastMessage());
        // Cleared so the next wait ends only on the toast from the second request.
        ShadowToast.reset();
        ForgetPassword activity = send("9000000000");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Somthing Wrong...", toastMessage());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }
}
