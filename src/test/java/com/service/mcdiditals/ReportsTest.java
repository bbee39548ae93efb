/*
 * Opens report fragments directly in the main activity's content panel and checks each one's row
 * count and total-amount line once the server has replied. open signs in and places the report.
 * search types a start date a number of days back and taps search. waitForRows waits for both the
 * adapter count and the total text, so a reply with the right rows but a wrong total still fails.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.service.mcdiditals.Fragment.AddBalanceReport;
import com.service.mcdiditals.Fragment.BBPSReport;
import com.service.mcdiditals.Fragment.Commissionreport;
import com.service.mcdiditals.Fragment.DoenlineRechargeReport;
import com.service.mcdiditals.Fragment.DownLineFundRequestReport;
import com.service.mcdiditals.Fragment.DownLineMultipleFundTransfer;
import com.service.mcdiditals.Fragment.DownlineFundTranferReport;
import com.service.mcdiditals.Fragment.FundRequestHistory;
import com.service.mcdiditals.Fragment.Mypackage;
import com.service.mcdiditals.Fragment.RechargeHistory;
import com.service.mcdiditals.Fragment.RevertBalanceReport;
import com.service.mcdiditals.Fragment.Transaction;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

public class ReportsTest extends AppTestBase {
    private static MainActivity open(String userId, Fragment report) {
        // User 201 signs in with "0" and any other id with "1". The downline reports below are the
        // ones opened as 201.
        signIn(userId, userId.equals("201") ? "0" : "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // commitNow attaches the fragment synchronously, so its views can be looked up right
        // after.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, report).commitNow();
        return activity;
    }

    private static void search(MainActivity activity, int daysBack) {
        LocalDate from = LocalDate.now().minusDays(daysBack);
        ((EditText) view(activity, R.id.from_date)).setText(from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth());
        view(activity, R.id.search_btn).performClick();
    }

    private static void waitForRows(MainActivity activity, int listId, int rows, String total) {
        RecyclerView list = view(activity, listId);
        TextView totalAmount = view(activity, R.id.total_amount);
        // The adapter can still be null before the first reply, hence the null check ahead of the
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && totalAmount.getText().toString().equals("Total Amount :\u20b9" + total));
    }

    /** The type and the "by" line of the first row, as the list shows them. */
    private static String firstRowTypeAndBy(MainActivity activity) {
        RecyclerView list = view(activity, R.id.rv_transaction);
        // findViewByPosition returns null until the layout manager has placed that row, so the
        // test waits for it.
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View row = list.getLayoutManager().findViewByPosition(0);
        return ((TextView) row.findViewById(R.id.txnTypeSub)).getText() + "|" + ((TextView) row.findViewById(R.id.trnsStatus)).getText();
    }

    @Test
    public void addBalanceReportOpensOnTodaysRowsAndListsTheDatesAsked() {
        MainActivity activity = open("101", new AddBalanceReport());
        // On opening, only today's rows are listed: one row totalling 1000.0. Searching 60 days
        // back adds a row and raises the total to 1500.0.
        waitForRows(activity, R.id.rv_addbalance, 1, "1000.0");
        search(activity, 60);
        waitForRows(activity, R.id.rv_addbalance, 2, "1500.0");
    }

    @Test
    public void revertBalanceReportOpensOnTodaysRowsOnly() {
        MainActivity activity = open("101", new RevertBalanceReport());
        waitForRows(activity, R.id.rv_transaction, 1, "150.0");
        assertEquals("Transaction Type :Balance Reverted|Transaction By :Meera Distributor", firstRowTypeAndBy(activity));
        search(activity, 60);
        waitForRows(activity, R.id.rv_transaction, 2, "225.0");
        // After the wider search the first row still shows the same type and "by" text, so the
        // added row is placed after it.
        assertEquals("Transaction Type :Balance Reverted|Transaction By :Meera Distributor", firstRowTypeAndBy(activity));
    }

    @Test
    public void aReplyLandingAfterTheReportWasLeftDoesNoHarm() {
        MainActivity activity = open("101", new RevertBalanceReport());
        TextView revertTotal = activity.findViewById(R.id.total_amount);
        // The view is found before leaving. The test passes only if a reply landing after the
        // fragment is gone neither throws nor stops that detached view from reaching 150.0.
        leave(activity);
        waitFor(() -> revertTotal.getText().toString().equals("Total Amount :\u20b9150.0"));

        activity = open("101", new AddBalanceReport());
        waitForRows(activity, R.id.rv_addbalance, 1, "1000.0");
        TextView addTotal = activity.findViewById(R.id.total_amount);
        // Same for a search reply: it is sent, the report is left, and the old view's total must
        // still move from 1000.0 to 1500.0.
        search(activity, 60);
        leave(activity);
        waitFor(() -> addTotal.getText().toString().equals("Total Amount :\u20b91500.0"));
    }

    @Test
    public void eachReportListsItsOwnRowsOfTheDatesAsked() {
        Fragment[] reports = {new RechargeHistory(), new BBPSReport(), new Transaction(), new Commissionreport(),
                new FundRequestHistory(), new Mypackage(), new DoenlineRechargeReport(), new DownlineFundTranferReport(),
                new DownLineFundRequestReport(), new DownLineMultipleFundTransfer()};
        // users, rows and totals are parallel to reports. The first six reports run as 101 and the
        // four downline ones as 201.
        String[] users = {"101", "101", "101", "101", "101", "101", "201", "201", "201", "201"};
        int[] rows = {1, 1, 7, 1, 1, 1, 2, 1, 2, 9};
        String[] totals = {"199.0", "1240.0", "8591.98", "3.98", "5000.0", "999.0", "348.0", "1000.0", "7000.0", "10740.98"};
        for (int i = 0; i < reports.length; i++) {
            waitForRows(open(users[i], reports[i]), R.id.rv_transaction, rows[i], totals[i]);
        }
        MainActivity activity = open("101", new RechargeHistory());
        waitForRows(activity, R.id.rv_transaction, 1, "199.0");
        search(activity, 60);
        // A 60-day search on recharge history grows it from one row of 199.0 to two rows totalling
        // 549.0.
        waitForRows(activity, R.id.rv_transaction, 2, "549.0");
    }
}
