/*
 * Exercises the settlement screen for user 101 across several cases. These are settling to the
 * wallet, choosing a bank through the payout list, charge quotes, refused amounts, bank
 * verification, and requests made while the server is stopped. openSettlement places the
 * settlement fragment with the bank id as its "id" argument, and settlement also signs in and
 * waits for the 800 settlement wallet. quote enters an amount and asks for the charge, then waits
 * for submit to appear. serverSettlementWallet reads the balance back from the server, so the
 * refused cases can show that nothing moved.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.service.mcdiditals.Fragment.AepsSettelmentRequest;
import com.service.mcdiditals.Fragment.PayOut;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** A tall screen, so that both banks of the list are laid out. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
public class SettlementTest extends AppTestBase {
    private static void openSettlement(MainActivity activity, String bankId) {
        AepsSettelmentRequest fragment = new AepsSettelmentRequest();
        Bundle args = new Bundle();
        // The fragment gets the bank under the key "id". The tests pass an empty string, F1001 or
        // F1002.
        args.putString("id", bankId);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, fragment).commitNow();
    }

    private static MainActivity settlement(String bankId) {
        signIn("101", "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        openSettlement(activity, bankId);
        TextView wallet = view(activity, R.id.aeps_wallet_amount);
        // Every test built on this helper starts from a settlement wallet showing 800.
        waitFor(() -> wallet.getText().toString().equals("\u20b9800"));
        return activity;
    }

    /** Types the amount, asks for the charge and waits for the submit button. */
    private static void quote(MainActivity activity, String amount) {
        ((EditText) view(activity, R.id.amount_input)).setText(amount);
        view(activity, R.id.confirm_btn).performClick();
        waitFor(() -> view(activity, R.id.submit_btn).getVisibility() == View.VISIBLE);
    }

    /** Taps a button whose request fails, and checks that its progress dialog closes and the failure is told. */
    private static void failsAndIsTold(View button) {
        // The toast count is read before the tap, so the check below needs a new toast and not one
        // left by an earlier step.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        // The dialog taken right after the tap is the request's progress dialog. Waiting for it to
        // close shows that the failure path dismisses it.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertEquals("Server not reachable", ShadowToast.getTextOfLatestToast());
    }

    private static String serverSettlementWallet() throws Exception {
        // The regex keeps only the digits after "SettlementWallet":, so a reply containing
        // "SettlementWallet":800 yields 800. If the key is missing, replaceAll finds no match and
        // the whole reply comes back unchanged.
        return post(Config.WALLET_AMOUNT, "UserId=101&LoginCode=LC101").replaceAll(".*\"SettlementWallet\":(\\d+).*", "$1");
    }

    @Test
    public void settleToWalletMovesTheMoney() throws Exception {
        MainActivity activity = settlement("");
        // Before anything is settled, the allocated amount equals the 800 wallet.
        assertEquals("\u20b9800", ((TextView) view(activity, R.id.aeps_alocated_amount)).getText().toString());
        view(activity, R.id.radio_wallet).performClick();
        quote(activity, "200");
        view(activity, R.id.submit_btn).performClick();
        TextView wallet = view(activity, R.id.aeps_wallet_amount);
        // Settling 200 out of 800 leaves 600 on screen, and the main wallet on the server becomes
        // 1700.00.
        waitFor(() -> wallet.getText().toString().equals("\u20b9600"));
        assertTrue(post(Config.WALLET_AMOUNT, "UserId=101&LoginCode=LC101").contains("\"MainWallet\":\"1700.00\""));
        assertEquals("Successfully Transfer!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.retun_msg)).getText().toString());
    }

    @Test
    public void aSettlementAnsweredAfterTheScreenWasLeftStillRefreshesTheWallet() {
        MainActivity activity = settlement("");
        view(activity, R.id.radio_wallet).performClick();
        quote(activity, "200");
        view(activity, R.id.submit_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The screen is left while the submit request is still out. The progress dialog must still
        // close, and the main screen's wallet must show 1700.00.
        leave(activity);
        waitFor(() -> !progress.isShowing());
        TextView wallet = view(activity, R.id.main_wallet_amount);
        waitFor(() -> wallet.getText().toString().equals("Wallet\n\u20b91700.00"));
    }

    @Test
    public void submitWithoutASettlementTypeAsksForOne() throws Exception {
        MainActivity activity = settlement("");
        quote(activity, "200");
        view(activity, R.id.submit_btn).performClick();
        // No settlement type was chosen, so submit is refused with a toast and the server balance
        // stays 800.
        assertEquals("Select Settle to Wallet or Settle to Bank", ShadowToast.getTextOfLatestToast());
        assertEquals("800", serverSettlementWallet());
    }

    @Test
    public void failedRequestsCloseTheirDialogAndSaySo() {
        MainActivity activity = settlement("F1001");
        View check = view(activity, R.id.update_bank);
        waitFor(() -> check.getVisibility() == View.VISIBLE);
        quote(activity, "300");
        // The quote is taken while the server is up. Stopping it afterwards makes every later
        // request fail.
        server.stop();
        failsAndIsTold(check);
        View submit = view(activity, R.id.submit_btn);
        failsAndIsTold(submit);
        // After a failed submit the button must be enabled again, so the user can retry.
        assertTrue(submit.isEnabled());
        view(activity, R.id.radio_wallet).performClick();
        // Submit is tried again with the wallet route chosen, and that request must fail the same
        // way.
        failsAndIsTold(submit);
        assertTrue(submit.isEnabled());
        ((EditText) view(activity, R.id.amount_input)).setText("250");
        // A new amount needs a new charge quote, and that request also fails with the toast.
        failsAndIsTold(view(activity, R.id.confirm_btn));
    }

    @Test
    public void aBankSettlementIsNotSentWhileTheEligibleAmountIsUnknown() throws Exception {
        signIn("101", "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        server.stop();
        // The server is down while the fragment opens, so the eligible amount is never loaded.
        // settle runs before the restart so those opening requests fail.
        openSettlement(activity, "F1001");
        settle();
        startServer();
        quote(activity, "300");
        view(activity, R.id.submit_btn).performClick();
        // The quote succeeds after the restart, but submit is refused because the eligible amount
        // is still unknown. The button stays enabled and the balance stays 800.
        assertEquals("Amount could not be checked, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(view(activity, R.id.submit_btn).isEnabled());
        assertEquals("800", serverSettlementWallet());
    }

    @Test
    public void settleToTheBankChosenInPayOutWithItsCharge() {
        MainActivity activity = settlement("");
        view(activity, R.id.radio_bank).performClick();
        // Choosing the bank route replaces the settlement screen with the payout list.
        assertEquals(PayOut.class, shown(activity).getClass());
        RecyclerView banks = view(activity, R.id.rv_bank_list);
        waitFor(() -> banks.getChildCount() == 2);
        banks.getChildAt(0).performClick();
        view(activity, R.id.proceed_btn).performClick();
        // Proceeding returns to settlement with the first listed bank, F1001, as its "id"
        // argument.
        assertEquals("F1001", shown(activity).getArguments().getString("id"));
        TextView wallet = view(activity, R.id.aeps_wallet_amount);
        waitFor(() -> wallet.getText().toString().equals("\u20b9800"));
        quote(activity, "300");
        // For 300 the charge is 5 and the total 305. The wallet drops by the total: 800 - 305 =
        // 495.
        assertEquals("5", ((EditText) view(activity, R.id.amount_settelement)).getText().toString());
        assertEquals("305", ((EditText) view(activity, R.id.amount_settelement_total)).getText().toString());
        view(activity, R.id.submit_btn).performClick();
        waitFor(() -> wallet.getText().toString().equals("\u20b9495"));
    }

    @Test
    public void anAmountBelowTheEligibleOneIsRefused() throws Exception {
        MainActivity activity = settlement("F1001");
        quote(activity, "50");
        view(activity, R.id.submit_btn).performClick();
        // 50 is below the minimum of 100 named in the message, so submit is refused and nothing
        // moves.
        assertEquals("Minimum Eligible Amount Rs.100Or More Than Rs.100", ShadowToast.getTextOfLatestToast());
        assertEquals("800", serverSettlementWallet());
    }

    @Test
    public void bankCheckVerifiesTheShownBank() throws Exception {
        MainActivity activity = settlement("");
        View check = view(activity, R.id.update_bank);
        waitFor(() -> check.getVisibility() == View.VISIBLE);
        // With an empty id the screen shows an account anyway, and its check button becomes
        // visible once that account has loaded.
        assertEquals("ACCOUNT NO. :30211098765", ((TextView) view(activity, R.id.account_no)).getText().toString());
        check.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Account verified for Ravi Kumar", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // The server's bank details must now list F1002 with verify set to Yes, so the check
        // changed server state and not only the dialog.
        assertTrue(post(Config.API_AEPS_DTAILS_BANK, "UserId=101&LoginCode=LC101").contains("\"fav_id\":\"F1002\",\"account_holder\":\"Ravi Kumar\",\"account_no\":\"30211098765\",\"branch_name\":\"Kaloor\",\"bank_name\":\"State Bank of India\",\"ifsc\":\"SBIN0007050\",\"Mobile\":\"9876500001\",\"Email\":\"ravi@shop.example\",\"verify\":\"Yes\""));
    }

    @Test
    public void payOutMarksTheChosenBankAndVerifiesAnUnverifiedOne() {
        signIn("101", "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, new PayOut()).commitNow();
        RecyclerView banks = view(activity, R.id.rv_bank_list);
        waitFor(() -> banks.getChildCount() == 2);
        View second = banks.getChildAt(1);
        second.performClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, second.findViewById(R.id.bank_check).getVisibility());
        // Only the tapped bank shows its check mark; the first row's stays hidden.
        assertEquals(View.GONE, banks.getChildAt(0).findViewById(R.id.bank_check).getVisibility());

        second.findViewById(R.id.verify_bank).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Account verified for Ravi Kumar", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is looked up again on every poll, because reloading the list can replace or
        // rebind the old child view.
        waitFor(() -> banks.getChildAt(1) != null
                && ((TextView) banks.getChildAt(1).findViewById(R.id.status)).getText().toString().equals("Status :Active"));
        // Once the bank is active, its verify button is hidden.
        assertEquals(View.GONE, banks.getChildAt(1).findViewById(R.id.verify_bank).getVisibility());
    }

    @Test
    public void settlingToAnUnverifiedBankFailsWithTheErrorDialog() throws Exception {
        // Here F1002 is unverified. Submitting to it opens the error dialog with the server's
        // message, and the balance stays 800.
        MainActivity activity = settlement("F1002");
        quote(activity, "300");
        view(activity, R.id.submit_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.retun_msg_error) != null);
        assertEquals("Please, Add More Wallet Balance..",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.retun_msg_error)).getText().toString());
        assertEquals("800", serverSettlementWallet());
    }

    @Test
    public void aChargeQuoteAboveTheSettlementWalletIsRefused() {
        MainActivity activity = settlement("F1001");
        ((EditText) view(activity, R.id.amount_input)).setText("799");
        view(activity, R.id.confirm_btn).performClick();
        TextView error = view(activity, R.id.error_massage);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Insufficient settlement wallet balance", error.getText().toString());
        // 799 is below the 800 wallet, yet the quote is refused. The error text is shown and
        // submit stays gone.
        assertEquals(View.GONE, view(activity, R.id.submit_btn).getVisibility());
    }
}
