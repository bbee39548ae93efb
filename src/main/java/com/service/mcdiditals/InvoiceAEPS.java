/*
 * Builds a receipt by reading one string extra per label in LINES, writes each as "label : value"
 * on its own line, and shows the result in a single TextView.
 */
package com.service.mcdiditals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The receipt of one AEPS transaction, from the extras that AepsReportAdapter puts.
 */
public class InvoiceAEPS extends AppCompatActivity {
    /**
     * The labels double as extra keys, so they must match exactly what the sender puts. A missing
     * extra prints as "null".
     */
    private static final String[] LINES = {"Status", "Operator", "Transaction Id", "Transaction type", "AEPSType",
            "Recharge Amount", "Actual Amount", "Recharge Date", "Aadhar", "RRN"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_aeps);
        StringBuilder receipt = new StringBuilder();
        for (String line : LINES) {
            receipt.append(line).append(" : ").append(getIntent().getStringExtra(line)).append('\n');
        }
        ((TextView) findViewById(R.id.receipt)).setText(receipt.toString().trim());
    }
}
