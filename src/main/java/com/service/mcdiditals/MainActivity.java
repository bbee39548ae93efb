/*
 * Hosts one screen at a time in contentPanel. onCreate wires each navigation button to build a new
 * fragment and pass it to show, which replaces whatever contentPanel holds. The dashboard is shown
 * only on a first start; after recreation the fragment manager's restored screen stays.
 */
package com.service.mcdiditals;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.service.mcdiditals.Fragment.DashBoard;
import com.service.mcdiditals.Fragment.History;
import com.service.mcdiditals.Fragment.Profile;

/**
 * The main screen after login: every screen of package Fragment is shown in contentPanel, and the
 * three buttons below it open DashBoard, History and Profile.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.nav_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new DashBoard());
            }
        });
        findViewById(R.id.nav_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new History());
            }
        });
        findViewById(R.id.nav_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new Profile());
            }
        });
        // A saved state means the fragment manager has already restored the last screen, and
        // replacing it with a dashboard here would discard it.
        if (savedInstanceState == null) {
            show(new DashBoard());
        }
    }

    /**
     * Each tap creates a new fragment instance. No back stack entry is added, so Back leaves the
     * activity rather than returning to the previous screen. commit is asynchronous, so the new
     * screen is attached only after the main looper runs.
     */
    private void show(Fragment fm) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }
}
