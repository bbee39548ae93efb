package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
    private static void history(MainActivity activity) {
        activity.findViewById(R.id.nav_history).performClick();
        assertEquals(History.class, shown(activity).getClass());
    }

    @Test
    public void downlineTilesWalletAndButtonsOpenTheirScreens() {
        signIn("201", "0");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        history(activity);
        TextView wallet = view(activity, R.id.main_wallet_amount);
        waitFor(() -> wallet.getText().toString().equals("Wallet\n\u20b920000.00"));
        Class<?>[] reports = {DoenlineRechargeReport.class, BBPSReport.class, NewDownlineFundTransfer.class,
                DownlineFundTranferReport.class, DownLineFundRequestReport.class, Transaction.class, DownLineMultipleFundTransfer.class};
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
