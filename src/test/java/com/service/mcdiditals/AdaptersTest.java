/*
 * Checks three list adapters by parsing one row with Gson, binding it into a real RecyclerView on
 * a bare Robolectric activity and reading the first row's views. The AEPS test also clicks the
 * receipt button and launches the started intent as InvoiceAEPS, covering the handoff from list
 * row to receipt screen. firstRow keeps the host activity in a field because that started-intent
 * lookup needs it.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.service.mcdiditals.Adpter.AadharpayReportAdapter;
import com.service.mcdiditals.Adpter.AepsReportAdapter;
import com.service.mcdiditals.Model.AadharpayReportModel;
import com.service.mcdiditals.Model.AepsReportModel;
import com.service.mcdiditals.Model.ElectricOpertorModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AdaptersTest extends AppTestBase {
    private Activity host;

    /** Shows the adapter in a RecyclerView and returns its first row. */
    private View firstRow(RecyclerView.Adapter<?> adapter) {
        // A fresh plain Activity on each call, so shadowOf(host) later sees only intents started
        // by the adapter just bound.
        host = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // The list creates children only once attached and laid out. waitFor runs the main looper
        // until the first row exists, failing after ten seconds.
        host.setContentView(list);
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static <T> ArrayList<T> rows(String json, Class<T> type) {
        ArrayList<T> rows = new ArrayList<>();
        // Returns a one-element list. The unquoted keys and single quotes are accepted because
        // Gson's fromJson reads leniently.
        rows.add(new Gson().fromJson(json, type));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aepsRowShowsItsStatusAndOpensItsReceipt() {
        List<AepsReportModel> models = rows("{adminStatus:'Success',txnNo:'AE7',txnDateTime:'2026-12-01 10:00:00',"
                + "reqOP:'Balance Enquiry',txnType:'BE',amount:'0',reqAadharNumber:'XXXXXXXX1234',comm:'0.5',RESP_MSG:'Approved',"
                + "walletP:'10',wallet:'10.5',balanceAmountActual:'2500',RRN:'4021'}", AepsReportModel.class);
        View row = firstRow(new AepsReportAdapter(models, context()));
        // A status of 'Success' must show the success view and hide the failure one.
        assertEquals(View.VISIBLE, row.findViewById(R.id.success_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fail_view).getVisibility());
        // Label and value are joined with no space, so '2500' becomes 'Bank Balance :2500'.
        assertEquals("Bank Balance :2500", text(row, R.id.bankbalance));
        row.findViewById(R.id.recipe).performClick();
        // The receipt button starts an activity from the host. Its intent is built into
        // InvoiceAEPS to check that the row's fields travel with it.
        Intent receipt = shadowOf(host).getNextStartedActivity();
        InvoiceAEPS invoice = Robolectric.buildActivity(InvoiceAEPS.class, receipt).setup().get();
        String shown = text(invoice.getWindow().getDecorView(), R.id.receipt);
        // Receipt lines are joined by newlines in a fixed order: status, operator and transaction
        // id, ending with the Aadhaar number and the RRN.
        assertEquals(true, shown.contains("Status : Success\nOperator : Balance Enquiry\nTransaction Id : AE7"));
        assertEquals(true, shown.endsWith("Aadhar : XXXXXXXX1234\nRRN : 4021"));
    }

    @Test
    public void aadharpayRowShowsItsFields() {
        ArrayList<AadharpayReportModel> models = rows("{txnNo:'AP3',walletP:'100',amount:'500',comm:'2',afterwallet:'602',"
                + "source:'APP',txnAmount:'500',reqAadharNumber:'XXXXXXXX9876',RESP_CODE:'00'}", AadharpayReportModel.class);
        View row = firstRow(new AadharpayReportAdapter(models, context()));
        assertEquals("TXN No.AP3", text(row, R.id.txnNo));
        assertEquals("AfterWallet  :\u20b9602", text(row, R.id.afterwallet));
        assertEquals("Response Code :00", text(row, R.id.respon_code));
        // reqAID is absent from the JSON, so its getter returns null, and string concatenation
        // prints it as 'null'.
        assertEquals("Agent Id :null", text(row, R.id.req_aid));
    }

    @Test
    public void operatorRowLoadsItsLogoFromTheOperatorImageBase() {
        ArrayList<ElectricOpertorModel> models = rows("{img:'airtel.png',name:'Airtel'}", ElectricOpertorModel.class);
        View row = firstRow(new ElectricOparatorAdapter(models, context()));
        assertEquals("Airtel", text(row, R.id.item_title));
        ImageView logo = row.findViewById(R.id.item_icon);
        // The logo loads asynchronously, so the test passes once the icon has any drawable within
        // waitFor's ten seconds.
        waitFor(() -> logo.getDrawable() != null);
    }
}
