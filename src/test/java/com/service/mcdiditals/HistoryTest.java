/*
 * Drives the main activity's history screen through Robolectric as user 201. It checks that the
 * wallet, the news ticker and the banner slider fill in from the server, and that a local
 * broadcast makes the wallet reload. It also checks that each report tile and each button swaps in
 * the expected fragment. The history helper taps the history tab and asserts that the History
 * fragment is shown, so each loop returns to that screen before it taps the next item.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.service.mcdiditals.Fragment.AepsSettelmentRequest;
import com.service.mcdiditals.Fragment.BBPSReport;
import com.service.mcdiditals.Fragment.DoenlineRechargeReport;
import com.service.mcdiditals.Fragment.DownLineFundRequestReport;
import com.service.mcdiditals.Fragment.DownLineMultipleFundTransfer;
import com.service.mcdiditals.Fragment.DownlineFundTranferReport;
import com.service.mcdiditals.Fragment.FundRequestHistory;
import com.service.mcdiditals.Fragment.History;
import com.service.mcdiditals.Fragment.NewDownlineFundTransfer;
import com.service.mcdiditals.Fragment.PaymentUPIWebview;
import com.service.mcdiditals.Fragment.Transaction;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryTest extends AppTestBase {
    /**
     * Used both to enter the screen and to come back after every tile or button, because each tap
     * puts another fragment in its place.
     */
    private static void history(MainActivity activity) {
        activity.findViewById(R.id.nav_history).performClick();
        assertEquals(History.class, shown(activity).getClass());
    }

    @Test
    public void showsWalletNewsAndBannersAndReloadsTheWalletOnBroadcast() throws Exception {
        signIn("201", "0");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        history(activity);
        TextView wallet = view(activity, R.id.main_wallet_amount);
        TextView news = view(activity, R.id.mywidget);
        SliderLayout banners = view(activity, R.id.relative_banner);
        waitFor(() -> wallet.getText().toString().equals("Wallet\n\u20b920000.00"));
        waitFor(() -> news.getText().toString().startsWith("Recharge and bill payment"));
        waitFor(() -> currentBanner(banners) != null);
        assertTrue(banners.getCurrentSlider().getUrl().startsWith(Config.BASE_URL_IMAGE_BANNER + "banner"));

        // Moves 500 from user 201 to downline 101 directly on the server, so the screen has not
        // been told. After the broadcast makes it reload, it should show 20000.00 - 500 =
        // 19500.00.
        post(Config.BALANCE_TRANSFER_DOWNLINE, "UserId=201&LoginCode=LC201&DownlineUser=101&Amount=500");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("message_subject_intent"));
        waitFor(() -> wallet.getText().toString().equals("Wallet\n\u20b919500.00"));

        // Going home gives a new wallet view with the same id. A second transfer and broadcast
        // take it from 19500.00 to 19000.00.
        activity.findViewById(R.id.nav_home).performClick();
        TextView homeWallet = view(activity, R.id.main_wallet_amount);
        waitFor(() -> homeWallet.getText().toString().equals("Wallet\n\u20b919500.00"));
        post(Config.BALANCE_TRANSFER_DOWNLINE, "UserId=201&LoginCode=LC201&DownlineUser=101&Amount=500");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("message_subject_intent"));
        waitFor(() -> homeWallet.getText().toString().equals("Wallet\n\u20b919000.00"));
        settle();
        // The history screen's old view must still read 19500.00 after the second broadcast, so
        // only the home screen's view took the new balance.
        assertEquals("the left history screen still listens", "Wallet\n\u20b919500.00", wallet.getText().toString());
    }

    @Test
    public void downlineTilesAndButtonsOpenTheirScreens() {
        signIn("201", "0");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        history(activity);
        Class<?>[] reports = {DoenlineRechargeReport.class, BBPSReport.class, NewDownlineFundTransfer.class,
                DownlineFundTranferReport.class, DownLineFundRequestReport.class, Transaction.class, DownLineMultipleFundTransfer.class};
        // Seven tiles are expected, one per class in reports, and tapping adapter position i must
        // open reports[i].
        assertEquals(7, ((RecyclerView) view(activity, R.id.rv_history)).getAdapter().getItemCount());
        for (int i = 0; i < reports.length; i++) {
            tap(view(activity, R.id.rv_history), i);
            assertEquals(reports[i], shown(activity).getClass());
            history(activity);
        }
        int[] buttons = {R.id.shop_wallet, R.id.add_money, R.id.settlement_money};
        Class<?>[] screens = {PaymentUPIWebview.class, FundRequestHistory.class, AepsSettelmentRequest.class};
        for (int i = 0; i < buttons.length; i++) {
            view(activity, buttons[i]).performClick();
            assertEquals(screens[i], shown(activity).getClass());
            history(activity);
        }
    }
}
