/*
 * Fills and submits each money form inside MainActivity, then checks the toast and the server-side
 * effect by posting directly to the wallet and report endpoints. Every form lays out its inputs as
 * children of form_fields, so submit fills them by index. An Integer picks a spinner entry once
 * the server has filled its adapter, and a String goes into a text field. The last test also opens
 * the UPI page and fetches its URL to check that the page reflects the session.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.service.mcdiditals.Fragment.AddFundRequest;
import com.service.mcdiditals.Fragment.AddfundOtherSection;
import com.service.mcdiditals.Fragment.DTHFragment;
import com.service.mcdiditals.Fragment.ModileRechargeForm;
import com.service.mcdiditals.Fragment.NewDownlineFundTransfer;
import com.service.mcdiditals.Fragment.PaymentUPIWebview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

public class FormsTest extends AppTestBase {
    /**
     * Set by open for the form just shown; submit and the assertions read its children by
     * position.
     */
    private LinearLayout fields;

    private MainActivity open(String userId, Fragment form) {
        signIn(userId, "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // commitNow attaches the form synchronously, so view can find form_fields at once.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, form).commitNow();
        fields = view(activity, R.id.form_fields);
        return activity;
    }

    /** Fills the form's fields in order: a number picks that entry of a list once the server has filled it. */
    private String submit(MainActivity activity, Object... values) {
        for (int i = 0; i < values.length; i++) {
            // The order of values must match the order of the form's children: a value of the
            // wrong kind for a position fails the cast.
            if (values[i] instanceof Integer) {
                Spinner list = (Spinner) fields.getChildAt(i);
                waitFor(() -> list.getAdapter() != null);
                list.setSelection((Integer) values[i]);
            } else {
                ((EditText) fields.getChildAt(i)).setText((String) values[i]);
            }
        }
        // Reset first so the wait below ends only on the toast this submit produces.
        ShadowToast.reset();
        view(activity, R.id.submit_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String wallet(String userId) throws Exception {
        // Pulls MainWallet out of the raw JSON reply with a regex, giving text such as '1450.00'.
        return post(Config.WALLET_AMOUNT, "UserId=" + userId + "&LoginCode=LC" + userId).replaceAll(".*\"MainWallet\":\"([0-9.]+)\".*", "$1");
    }

    private static String report(String url, String userId) throws Exception {
        // Asks only for today's rows, which covers everything the test has just done.
        String today = LocalDate.now().toString();
        return post(url, "UserId=" + userId + "&LoginCode=LC" + userId + "&fromDate=" + today + "&toDate=" + today);
    }

    @Test
    public void mobileRechargeIsPaidFromTheWalletAndAnEmptyFieldIsRefused() throws Exception {
        MainActivity activity = open("101", new ModileRechargeForm());
        // Submitting an empty form must mark the number field and charge nothing, as the unchanged
        // 1500.00 shows.
        view(activity, R.id.submit_btn).performClick();
        waitFor(() -> ((Spinner) fields.getChildAt(0)).getAdapter() != null);
        // The operator list holds 3 entries once the server has filled it.
        assertEquals(3, ((Spinner) fields.getChildAt(0)).getAdapter().getCount());
        assertEquals("Field is Empty !!", ((EditText) fields.getChildAt(1)).getError().toString());
        assertEquals("1500.00", wallet("101"));

        // Operator entry 1 and an amount of 50 take the wallet from 1500.00 to 1450.00, and the
        // recharge report then carries TXN9001.
        assertEquals("Mobile Recharge of Rs.50 for 9847011111 successful, TXN9001", submit(activity, 1, "9847011111", "50"));
        assertEquals("1450.00", wallet("101"));
        assertTrue(report(Config.RECHARGE_HISTORY, "101").contains("\"txnNo\":\"TXN9001\""));
    }

    @Test
    public void dthRechargeIsPaidFromTheWallet() throws Exception {
        MainActivity activity = open("101", new DTHFragment());
        // 1500.00 - 300 = 1200.00 left after the DTH recharge.
        assertEquals("DTH Recharge of Rs.300 for 1023456789 successful, TXN9001", submit(activity, 0, "1023456789", "300"));
        assertEquals("1200.00", wallet("101"));
        assertTrue(report(Config.RECHARGE_HISTORY, "101").contains("\"remarks\":\"Tata Play 1023456789\""));
    }

    @Test
    public void balanceRequestIsRecordedAsPending() throws Exception {
        MainActivity activity = open("101", new AddFundRequest());
        // The values are the amount, two spinner picks and then the reference. The report must
        // list the request as Pending, with the reference inside its remarks.
        assertEquals("Balance request of Rs.2500 sent", submit(activity, "2500", 1, 2, "UTR88123"));
        assertTrue(report(Config.REPORT_BANK_REQUEST_HISTORY, "101")
                .contains("\"txnTypeSub\":\"NEFT\",\"trnsStatus\":\"Pending\",\"txnAmount\":\"2500\",\"remarks\":\"ICICI Bank REF UTR88123\""));
    }

    @Test
    public void fundTransferMovesBalanceToTheDownlineUser() throws Exception {
        MainActivity activity = open("201", new NewDownlineFundTransfer());
        // User 201 sends 1000 to spinner entry 1. That implies 20000.00 before for the sender, now
        // 19000.00, and 250.00 before for user 102, now 1250.00.
        assertEquals("Rs.1000 transferred to Asha Nair", submit(activity, 1, "1000"));
        assertEquals("19000.00", wallet("201"));
        assertEquals("1250.00", wallet("102"));
        assertTrue(report(Config.DOWNLINE_FUND_TRANSFER_REPORT, "201").contains("\"remarks\":\"To Asha Nair\""));

        // A transfer larger than the balance is refused, the typed amount stays in its field and
        // the wallet is unchanged.
        assertEquals("Insufficient wallet balance", submit(activity, 1, "50000"));
        assertEquals("50000", ((EditText) fields.getChildAt(1)).getText().toString());
        assertEquals("19000.00", wallet("201"));
    }

    @Test
    public void upiAddMoneyCreatesAPendingRequestAndItsPageNamesTheUser() throws Exception {
        MainActivity activity = open("101", new AddfundOtherSection());
        assertEquals("Add money request TXN9001 of Rs.700 created, pay by UPI to complete", submit(activity, "700"));
        assertTrue(report(Config.VIEW_ALL_TRANSACTION_REPORT, "101").contains("\"txnNo\":\"TXN9001\",\"userName\":\"Ravi Kumar\""));

        // The UPI page is opened directly, not through the add-money form.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, new PaymentUPIWebview()).commitNow();
        WebView page = view(activity, R.id.webview);
        // The page URL is Config.UPI_PAMENT with the session's user id and login code as query
        // parameters.
        assertEquals(Config.UPI_PAMENT + "?UserId=101&LoginCode=LC101", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView does not fetch pages, so the URL is read directly. Its reply must
        // name the signed-in user and their wallet of 1500.00.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Ravi Kumar, main wallet Rs.1500.00"));
        }
    }
}
