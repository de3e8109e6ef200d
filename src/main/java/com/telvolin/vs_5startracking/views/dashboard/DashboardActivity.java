/*
 * Fills the drawer frame's content area with the dashboard layout and marks My devices as checked.
 * It hosts one VehicleListFragment, and every edit of the search field is passed to that fragment
 * as filter text. The fragment is created only on a fresh start; after recreation the fragment
 * manager restores it and this activity looks it up again.
 */
package com.telvolin.vs_5startracking.views.dashboard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.views.NavigationDrawerActivity;
import com.telvolin.vs_5startracking.views.my_devices.list.VehicleListFragment;

/**
 * The signed-in home screen: the device list under a search field whose text filters it.
 */
public class DashboardActivity extends NavigationDrawerActivity {

    private VehicleListFragment vehicleListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout contentFrameLayout = findViewById(R.id.mainContent);
        // The layout is inflated into mainContent only after super.onCreate has set the frame
        // layout. edtSearch and fragmentContainer exist only after this line.
        getLayoutInflater().inflate(R.layout.activity_dashboard, contentFrameLayout);
        getSupportActionBar().setTitle("My Devices");
        navigationView.setCheckedItem(R.id.nav_my_devices);

        if (savedInstanceState == null) {
            vehicleListFragment = new VehicleListFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, vehicleListFragment)
                    .commitNow();
        } else {
            // On recreation the restored fragment is reused, so no second copy is added.
            vehicleListFragment = (VehicleListFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }

        EditText edtSearch = findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including clearing the field, which passes an empty
                // string.
                vehicleListFragment.setFilteredData(s.toString());
            }
        });
    }

    /**
     * Unchecks every drawer item, as after a logout that was not confirmed.
     */
    public void setAllToUnSelectedState() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(false);
        }
    }
}
