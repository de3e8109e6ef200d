/*
 * Builds the shared drawer frame for the signed-in screens and routes drawer choices. Picking a
 * screen that is not the current one starts it and finishes this activity, so only one drawer
 * screen is kept at a time. Logout goes to GlobalFunctions, which also gets the current screen
 * when it is the dashboard. Subclasses must call super.onCreate before anything else, because it
 * sets the content view and fills the fields they use.
 */
package com.telvolin.vs_5startracking.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.utilities.GlobalFunctions;
import com.telvolin.vs_5startracking.views.dashboard.DashboardActivity;
import com.telvolin.vs_5startracking.views.device_count.DeviceCountActivity;

/**
 * Base of the signed-in screens: the action bar with the drawer toggle, and the drawer with My
 * devices, Devices count and Logout. A subclass inflates its own layout into R.id.mainContent.
 */
public class NavigationDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Protected so subclasses can set the checked item or walk the menu once super.onCreate has
     * filled them.
     */
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);

        // Registering the toggle as a drawer listener keeps its icon in step with swipes.
        // syncState then draws the icon for the drawer's present state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle consumes the home button press, and any other item falls through to the
        // default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        // Choosing the screen already shown only closes the drawer and does not restart it.
        if (id == R.id.nav_my_devices && !(this instanceof DashboardActivity)) {
            open(DashboardActivity.class);
        } else if (id == R.id.nav_devices_count && !(this instanceof DeviceCountActivity)) {
            open(DeviceCountActivity.class);
        } else if (id == R.id.nav_logout) {
            boolean isFromDashboard = this instanceof DashboardActivity;
            GlobalFunctions.getInstance().performLogoutGlobally(this, isFromDashboard,
                    isFromDashboard ? (DashboardActivity) this : null);
        }
        return true;
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }
}
