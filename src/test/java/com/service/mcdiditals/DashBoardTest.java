/*
 * Drives the dashboard inside MainActivity against the stub server. The first test checks that the
 * wallet, news ticker and banners load. It then posts a recharge straight to the server and sends
 * the local broadcast that makes a shown screen reload its wallet. It repeats this after switching
 * to History and finally checks that the replaced dashboard's text kept its old value. The second
 * test taps every report tile, both service tiles and the three wallet buttons, going home after
 * each.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.service.mcdiditals.Fragment.AddBalanceReport;
import com.service.mcdiditals.Fragment.AddFundRequest;
import com.service.mcdiditals.Fragment.AddfundOtherSection;
import com.service.mcdiditals.Fragment.AepsSettelmentRequest;
import com.service.mcdiditals.Fragment.BBPSReport;
import com.service.mcdiditals.Fragment.Commissionreport;
import com.service.mcdiditals.Fragment.DTHFragment;
import com.service.mcdiditals.Fragment.FundRequestHistory;
import com.service.mcdiditals.Fragment.ModileRechargeForm;
import com.service.mcdiditals.Fragment.Mypackage;
import com.service.mcdiditals.Fragment.PaymentUPIWebview;
import com.service.mcdiditals.Fragment.RechargeHistory;
import com.service.mcdiditals.Fragment.RevertBalanceReport;
import com.service.mcdiditals.Fragment.Transaction;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashBoardTest extends AppTestBase {
    /**
     * With null it starts MainActivity, which shows a DashBoard by itself; otherwise it taps the
     * home button. shown idles the looper so the asynchronous replace has finished before the
     * caller reads views.
     */
    private MainActivity home(MainActivity activity) {
        if (activity == null) {
            activity = Robolectric.setupActivity(MainActivity.class);
        } else {
            activity.findViewById(R.id.nav_home).performClick();
        }
        shown(activity);
        return activity;
    }

    @Test
    public void showsWalletNewsAndBannersAndReloadsTheWalletOnBroadcast() throws Exception {
        // User 101 starts with a main wallet of 1500.00, as the first wallet check expects.
        signIn("101", "1");
        MainActivity activity = home(null);
        TextView wallet = view(activity, R.id.main_wallet_amount);
        TextView news = view(activity, R.id.mywidget);
        SliderLayout banners = view(activity, R.id.relative_banner);
        // Replies arrive on other threads, so each view is polled. The wallet reads 'Wallet', a
        // newline, the rupee sign and the amount with two decimals.
        waitFor(() -> wallet.getText().toString().equals("Wallet\n\u20b91500.00"));
        waitFor(() -> news.getText().toString().startsWith("Recharge and bill payment"));
        waitFor(() -> currentBanner(banners) != null);
        // currentBanner returned a slide, so getCurrentSlider can be called directly here. Banner
        // URLs are built on Config.BASE_URL_IMAGE_BANNER.
        assertTrue(banners.getCurrentSlider().getUrl().startsWith(Config.BASE_URL_IMAGE_BANNER + "banner"));

        // Spends 100 on the server without the screen knowing. Only the broadcast below makes the
        // dashboard fetch the new balance, 1500.00 - 100 = 1400.00.
        post(Config.MOBILE_PREPAID_RECHARGE_SUBMIT, "UserId=101&LoginCode=LC101&Operator=1&Mobile=9876512345&Amount=100");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("message_subject_intent"));
        waitFor(() -> wallet.getText().toString().equals("Wallet\n\u20b91400.00"));

        // History replaces the dashboard and has its own wallet view, which is read from the new
        // fragment.
        activity.findViewById(R.id.nav_history).performClick();
        TextView historyWallet = view(activity, R.id.main_wallet_amount);
        waitFor(() -> historyWallet.getText().toString().equals("Wallet\n\u20b91400.00"));
        post(Config.MOBILE_PREPAID_RECHARGE_SUBMIT, "UserId=101&LoginCode=LC101&Operator=1&Mobile=9876512345&Amount=100");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("message_subject_intent"));
        // A second recharge of 100 brings History to 1400.00 - 100 = 1300.00.
        waitFor(() -> historyWallet.getText().toString().equals("Wallet\n\u20b91300.00"));
        // Runs the looper for half a second so any late reply meant for the replaced dashboard
        // would have landed before the check below.
        settle();
        // The replaced dashboard's view must still read 1400.00, showing it stopped reacting to
        // the broadcast once it left.
        assertEquals("the left dashboard still listens", "Wallet\n\u20b91400.00", wallet.getText().toString());
    }

    @Test
    public void tilesAndWalletButtonsOpenTheirScreens() {
        signIn("101", "1");
        // Expected screen for each report tile, in adapter order. The count assertion of 9 keeps
        // this array and the grid in step.
        Class<?>[] reports = {RechargeHistory.class, BBPSReport.class, Transaction.class, Commissionreport.class,
                AddFundRequest.class, FundRequestHistory.class, AddBalanceReport.class, RevertBalanceReport.class, Mypackage.class};
        MainActivity activity = home(null);
        assertEquals(9, ((RecyclerView) view(activity, R.id.rv_history)).getAdapter().getItemCount());
        for (int i = 0; i < reports.length; i++) {
            // The view is looked up again each round because going home builds a new DashBoard
            // with new views.
            tap(view(activity, R.id.rv_history), i);
            assertEquals(reports[i], shown(activity).getClass());
            home(activity);
        }
        Class<?>[] services = {ModileRechargeForm.class, DTHFragment.class};
        for (int i = 0; i < services.length; i++) {
            tap(view(activity, R.id.rv_item), i);
            assertEquals(services[i], shown(activity).getClass());
            home(activity);
        }
        // Wallet buttons, paired by index with the screens they open.
        int[] buttons = {R.id.settlement_money, R.id.add_money, R.id.shop_wallet};
        Class<?>[] screens = {AepsSettelmentRequest.class, AddfundOtherSection.class, PaymentUPIWebview.class};
        for (int i = 0; i < buttons.length; i++) {
            view(activity, buttons[i]).performClick();
            assertEquals(screens[i], shown(activity).getClass());
            home(activity);
        }
    }
}
