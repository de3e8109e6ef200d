/*
 * Shows five device counts fetched from the server inside the navigation-drawer screen, and
 * refetches them every time the screen resumes. getCountsFromServer sends the shared session token
 * and user id through ApiManager, and its callback either fills the screen via initUI, starts a
 * token refresh, or shows an alert. When the server reports an expired token (code 999),
 * TokenHelper is asked for a new one, and onSuccessToken repeats the same request. initUI parses
 * the counts, then uses the server's key strings "0" to "4" to decide which count, label and icon
 * go into each of the five slots.
 */
package com.telvolin.vs_5startracking.views.device_count;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daasuu.cat.CountAnimationTextView;
import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.controllers.ApiManager;
import com.telvolin.vs_5startracking.controllers.ApiManagerCallbacks;
import com.telvolin.vs_5startracking.models.GetCounts.RMGetCount;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.utilities.Token.TokenHelper;
import com.telvolin.vs_5startracking.utilities.Token.TokenHelperListener;
import com.telvolin.vs_5startracking.views.NavigationDrawerActivity;

/**
 * The activity registers itself as the token listener, so a refreshed token leads straight back
 * into the count request.
 */
public class DeviceCountActivity extends NavigationDrawerActivity implements TokenHelperListener {
    /**
     * Kept so the anonymous callback can pass the activity as a context, since 'this' inside the
     * callback is the callback object.
     */
    private Activity activity;
    private Alert alert = new Alert();
    /**
     * Created in init with this activity as both context and listener; in this class it is used
     * only after the server reports an expired token.
     */
    private TokenHelper tokenHelper;


    /**
     * The five CountAnimationTextView fields are slots 0 to 4 in initUI, in declaration order;
     * each shows whichever count the server assigns to that slot, whatever the field name says.
     */
    @BindView(R.id.textViewActiveDevices)
    CountAnimationTextView textViewActiveDevices;

    @BindView(R.id.textViewInActiveDevices)
    CountAnimationTextView textViewInActiveDevices;

    @BindView(R.id.textViewRecoveryAgents)
    CountAnimationTextView textViewRecoveryAgents;

    @BindView(R.id.textViewOilChangeRequests)
    CountAnimationTextView textViewOilChangeRequests;

    @BindView(R.id.textViewUpcomingAppointments)
    CountAnimationTextView textViewUpcomingAppointments;


    /**
     * Labels for slots 0 to 4; the bound ids do not follow the field numbering, e.g. textView1 is
     * R.id.textView2a and textView3 is R.id.textView1a.
     */
    @BindView(R.id.textView2a)
    TextView textView1;

    @BindView(R.id.textView2c)
    TextView textView2;

    @BindView(R.id.textView1a)
    TextView textView3;

    @BindView(R.id.textView3a)
    TextView textView4;

    @BindView(R.id.textView4a)
    TextView textView5;



    /**
     * Icons for slots 0 to 4, paired with the labels above; imageView1 is R.id.imageView2a and
     * imageView3 is R.id.imageView1.
     */
    @BindView(R.id.imageView2a)
    ImageView imageView1;

    @BindView(R.id.imageView2b)
    ImageView imageView2;

    @BindView(R.id.imageView1)
    ImageView imageView3;

    @BindView(R.id.imageView3)
    ImageView imageView4;

    @BindView(R.id.imageView4)
    ImageView imageView5;
    /**
     * Visible while a count request is running, and hidden again in both the data and error
     * callbacks.
     */
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the drawer's content frame first, because
        // ButterKnife.bind looks the required views up in the window and fails if any is missing.
        final FrameLayout contentFrameLayout = findViewById(R.id.mainContent);
        getLayoutInflater().inflate(R.layout.activity_device_count, contentFrameLayout);
        this.getSupportActionBar().setTitle("Devices Count");
        ButterKnife.bind(this);
        // init touches the bound progress bar, so it must run after bind.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the counts each time the screen returns
        // to the foreground, and still covers first launch because onResume follows onCreate.
        getCountsFromServer();
    }

    private void init() {
        // Highlights this screen's entry in the inherited navigation drawer.
        navigationView.setCheckedItem(R.id.nav_devices_count);
        activity = this;
        tokenHelper = new TokenHelper(DeviceCountActivity.this, this);
        // Hidden until getCountsFromServer starts a request.
        progress_circular.setVisibility(View.INVISIBLE);

    }


    private void getCountsFromServer() {
        progress_circular.setVisibility(View.VISIBLE);
        // Reads the token and user from the shared Resources singleton; a user must already be set
        // there, or getUserId is called on null.
        String token = Resources.getInstance().token;
        String userId = Resources.getInstance().currentUser.getUserId();
        ApiManager.getInstance(activity).getCounts(token,userId, new ApiManagerCallbacks.GetCountsCallback() {
            @Override
            public void data(RMGetCount response) {
                // The spinner is hidden before any checks, so a null response ends with the
                // previous values left on screen and no alert.
                progress_circular.setVisibility(View.INVISIBLE);
                if(response != null) {
                    // Status 1 means success; otherwise code 999 means the token has expired, and
                    // any other failure shows the server's own message.
                    if (response.getStatus() == 1) {
                        initUI(response);
                    }
                    else if (response.getCode() == 999) {
                        alert.warning(activity,"Token has been expired.");
                        // On success the listener's onSuccessToken calls getCountsFromServer
                        // again, so the same request is retried with the new token.
                        tokenHelper.getTokenFromServer(DeviceCountActivity.this);
                    }

                    else {
                        alert.warning(activity, response.getMsg());
                    }
                }
            }

            @Override
            public void error(String message) {
                progress_circular.setVisibility(View.INVISIBLE);
                // Request-level failures show the message as an error alert, not a warning.
                alert.error(activity, message);
            }
        });

    }


    /**
     * Every count must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException; because all parsing happens first, such a failure leaves every slot
     * unchanged.
     */
    private void initUI(RMGetCount response) {
        int agents = Integer.parseInt(response.getMGetCount().getAgents());
        int activeDevices = Integer.parseInt(response.getMGetCount().getDActive());
        int inactiveDevices = Integer.parseInt(response.getMGetCount().getDInactive());
        int reqOilChange = Integer.parseInt(response.getMGetCount().getOilChange());
        int upcomingAppointments = Integer.parseInt(response.getMGetCount().getAppointment());

        int cancelled_devices = Integer.parseInt(response.getMGetCount().getCancel_devices());
        int total_devices = Integer.parseInt(response.getMGetCount().getTotal_devices());
        int expired_devices = Integer.parseInt(response.getMGetCount().getExpired_devices());
        int expired_one_month = Integer.parseInt(response.getMGetCount().getExpired_one_month());
        int total_connected_devices = Integer.parseInt(response.getMGetCount().getTotal_connected_devices());
        int instock_devices = Integer.parseInt(response.getMGetCount().getInstock_devices());
        int total_client_devices = Integer.parseInt(response.getMGetCount().getTotal_client_devices());



        // Each Akeys getter returns the slot index, "0" to "4", for one count. For each slot, the
        // checks run in the fixed order total, active, cancelled, expired, expiring within a
        // month, and the first key that matches wins. For example, with total="2", active="0",
        // cancelled="1", expired="3" and expiring="4", slot 0 shows the active count, slot 1
        // cancelled, slot 2 total, slot 3 expired and slot 4 expiring. If two keys share an index,
        // the later one in that order is never shown.
        if (response.getAkeys().getTotal_devices().equals("0")) {
            // countAnimation(0, n) counts the number up from 0 to n, with AccelerateInterpolator
            // speeding it up towards the end.
            textViewActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, total_devices);
            textView1.setText("Total devices");
            imageView1.setImageResource(R.drawable.total_devices);
        } else if (response.getAkeys().getD_active().equals("0")) {
            textViewActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, activeDevices);
            textView1.setText("Active devices");
            imageView1.setImageResource(R.drawable.ic_active_devices);
        } else if (response.getAkeys().getCancel_devices().equals("0")) {
            textViewActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, cancelled_devices);
            textView1.setText("Cancel devices");
            imageView1.setImageResource(R.drawable.cancel_devices);
        }
        else if (response.getAkeys().getExpired_devices().equals("0")) {
            textViewActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_devices);
            textView1.setText("Expired devices");
            imageView1.setImageResource(R.drawable.expired_devices);
        }
        else if (response.getAkeys().getExpired_one_month().equals("0")) {
            textViewActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_one_month);
            textView1.setText("Expire in 1 Month");
            imageView1.setImageResource(R.drawable.expired_one_month);
        }


        // Slot 1 repeats the same key order, matching index "1".
        if (response.getAkeys().getTotal_devices().equals("1")) {
            textViewInActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, total_devices);
            textView2.setText("Total devices");
            imageView2.setImageResource(R.drawable.total_devices);
        } else if (response.getAkeys().getD_active().equals("1")) {
            textViewInActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, activeDevices);
            textView2.setText("Active devices");
            imageView2.setImageResource(R.drawable.ic_active_devices);
        }
        else if (response.getAkeys().getCancel_devices().equals("1")) {
            textViewInActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, cancelled_devices);
            textView2.setText("Cancel devices");
            imageView2.setImageResource(R.drawable.cancel_devices);
        }
        else if (response.getAkeys().getExpired_devices().equals("1")) {
            textViewInActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_devices);
            textView2.setText("Expired devices");
            imageView2.setImageResource(R.drawable.expired_devices);
        }
        else if (response.getAkeys().getExpired_one_month().equals("1")) {
            textViewInActiveDevices.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_one_month);
            textView2.setText("Expire in 1 Month");
            imageView2.setImageResource(R.drawable.expired_one_month);
        }


        // Slot 2, index "2"; textViewRecoveryAgents shows whichever count the keys assign here.
        if (response.getAkeys().getTotal_devices().equals("2")) {
            textViewRecoveryAgents.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, total_devices);
            textView3.setText("Total devices");
            imageView3.setImageResource(R.drawable.total_devices);
        } else if (response.getAkeys().getD_active().equals("2")) {
            textViewRecoveryAgents.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, activeDevices);
            textView3.setText("Active devices");
            imageView3.setImageResource(R.drawable.ic_active_devices);
        }
        else if (response.getAkeys().getCancel_devices().equals("2")) {
            textViewRecoveryAgents.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, cancelled_devices);
            textView3.setText("Cancel devices");
            imageView3.setImageResource(R.drawable.cancel_devices);
        }
        else if (response.getAkeys().getExpired_devices().equals("2")) {
            textViewRecoveryAgents.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_devices);
            textView3.setText("Expired devices");
            imageView3.setImageResource(R.drawable.expired_devices);
        }
        else if (response.getAkeys().getExpired_one_month().equals("2")) {
            textViewRecoveryAgents.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_one_month);
            textView3.setText("Expire in 1 Month");
            imageView3.setImageResource(R.drawable.expired_one_month);
        }


        // Slot 3, index "3".
        if (response.getAkeys().getTotal_devices().equals("3")) {
            textViewOilChangeRequests.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, total_devices);
            textView4.setText("Total devices");
            imageView4.setImageResource(R.drawable.total_devices);
        } else if (response.getAkeys().getD_active().equals("3")) {
            textViewOilChangeRequests.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, activeDevices);
            textView4.setText("Active devices");
            imageView4.setImageResource(R.drawable.ic_active_devices);
        }
        else if (response.getAkeys().getCancel_devices().equals("3")) {
            textViewOilChangeRequests.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, cancelled_devices);
            textView4.setText("Cancel devices");
            imageView4.setImageResource(R.drawable.cancel_devices);
        }
        else if (response.getAkeys().getExpired_devices().equals("3")) {
            textViewOilChangeRequests.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_devices);
            textView4.setText("Expired devices");
            imageView4.setImageResource(R.drawable.expired_devices);
        }
        else if (response.getAkeys().getExpired_one_month().equals("3")) {
            textViewOilChangeRequests.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_one_month);
            textView4.setText("Expire in 1 Month");
            imageView4.setImageResource(R.drawable.expired_one_month);
        }



        // Slot 4, index "4".
        if (response.getAkeys().getTotal_devices().equals("4")) {
            textViewUpcomingAppointments.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, total_devices);
            textView5.setText("Total devices");
            imageView5.setImageResource(R.drawable.total_devices);
        } else if (response.getAkeys().getD_active().equals("4")) {
            textViewUpcomingAppointments.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, activeDevices);
            textView5.setText("Active devices");
            imageView5.setImageResource(R.drawable.ic_active_devices);
        }
        else if (response.getAkeys().getCancel_devices().equals("4")) {
            textViewUpcomingAppointments.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, cancelled_devices);
            textView5.setText("Cancel devices");
            imageView5.setImageResource(R.drawable.cancel_devices);
        }
        else if (response.getAkeys().getExpired_devices().equals("4")) {
            textViewUpcomingAppointments.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_devices);
            textView5.setText("Expired devices");
            imageView5.setImageResource(R.drawable.expired_devices);
        }
        else if (response.getAkeys().getExpired_one_month().equals("4")) {
            textViewUpcomingAppointments.setInterpolator(new AccelerateInterpolator())
                    .countAnimation(0, expired_one_month);
            textView5.setText("Expire in 1 Month");
            imageView5.setImageResource(R.drawable.expired_one_month);
        }
    }

    @Override
    public void onSuccessToken(String message) {
        getCountsFromServer();
    }

    @Override
    public void onFailureToken(String message) {
        // The token could not be refreshed, so the counts are not requested again and only an
        // error alert is shown.
        alert.error(activity,message);
    }
}
