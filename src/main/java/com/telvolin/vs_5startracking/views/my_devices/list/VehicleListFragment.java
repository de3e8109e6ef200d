/*
 * Shows the signed-in dealer's tracked devices in a RecyclerView and runs the per-row actions
 * through dialogs built in code: locate, map, recovery links, geofence, details, device commands,
 * emergency locate, activation, temperatures and warnings. Rows come from the device list request
 * into dealerDevicesList, or into filteredDealerDevicesList after setFilteredData, and the row
 * click listener reads isFilterEnabled to map a position back to the list on screen. Requests read
 * the token and user from the Resources singleton and report through Alert or a Toast. Several
 * actions reload the list when the server accepts a change, and a locate command polls for a newer
 * fix for up to a minute.
 */
package com.telvolin.vs_5startracking.views.my_devices.list;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.controllers.ApiManager;
import com.telvolin.vs_5startracking.controllers.ApiManagerCallbacks;
import com.telvolin.vs_5startracking.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_5startracking.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.Address;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.Attachments;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.CustomerInfo;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.MGetUpdatedLocation;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_5startracking.models.GetUpdatedLocation.VehicleInfo;
import com.telvolin.vs_5startracking.models.IssueRecovery.MIssueRecovery;
import com.telvolin.vs_5startracking.models.IssueRecovery.RMIssueRecovery;
import com.telvolin.vs_5startracking.models.IssueRecovery.RMIssueRecoveryRed;
import com.telvolin.vs_5startracking.models.LocateNow.RMLocateNow;
import com.telvolin.vs_5startracking.models.StartEmergencyLocate.RMStartEmergency;
import com.telvolin.vs_5startracking.models.StopRecoveryModel;
import com.telvolin.vs_5startracking.models.VerifyEmergencyLocate.RMVerifyEmergency;
import com.telvolin.vs_5startracking.utilities.Alert;
import com.telvolin.vs_5startracking.utilities.Constants;
import com.telvolin.vs_5startracking.utilities.GlobalFunctions;
import com.telvolin.vs_5startracking.utilities.Resources;
import com.telvolin.vs_5startracking.utilities.SharedPreferenceHelper;
import com.telvolin.vs_5startracking.utilities.Token.TokenHelper;
import com.telvolin.vs_5startracking.utilities.Token.TokenHelperListener;
import com.telvolin.vs_5startracking.views.geofence.GeofenceActivity;
import com.telvolin.vs_5startracking.views.my_devices.EditFormActivity;
import com.telvolin.vs_5startracking.views.my_devices.single_device_map.MapViewActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TokenHelperListener so an expired-token reply can ask TokenHelper for a new token and
 * resume in onSuccessToken, which reloads the device list.
 */
public class VehicleListFragment extends Fragment implements TokenHelperListener {

    /**
     * Every request map built here adds this key with WHITE_LABEL as its value, together with
     * "platform" set to "a", so any new request should add the same two entries.
     */
    private static final String WHITE_LABEL_KEY = "WHITE_LABEL";
    private static final String WHITE_LABEL = "https://app.fleet-portal.example/";

    /**
     * Holds the inflated layout; setUserVisibleHint checks it for null to tell whether
     * onCreateView has run before it calls onResume.
     */
    private View view;
    /**
     * Captured in init from getActivity and used as the context for ApiManager, Alert and the
     * clipboard, so init must run before any of those calls.
     */
    private Activity activity;
    /**
     * Rebuilt by getDealerDevices and setFilteredData each time the list changes; activateDevice
     * updates a row through it without reloading.
     */
    private VehicleListAdapter customAdapter;
    /**
     * One Alert instance serves every warning, error and success message shown by this fragment.
     */
    private final Alert alert = new Alert();
    private TokenHelper tokenHelper;

    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txtNoData1)
    TextView txtNoData;

    private DatePickerDialog.OnDateSetListener dateSetListener;


    /**
     * Points at the list object from the latest successful reply rather than a copy, and is what
     * the click listener reads while no search filter is applied.
     */
    private List<MGetDealerDevices> dealerDevicesList = new ArrayList<>();
    /**
     * Final and reused: setFilteredData clears and refills the same list object on every call, so
     * the adapter built on it always sees the latest matches.
     */
    private final List<MGetDealerDevices> filteredDealerDevicesList = new ArrayList<>();

    /**
     * Filled by the request that runs when the stop-recovery dialog opens; Copy and Open read its
     * link, so a later dialog's reply replaces the value an earlier dialog uses.
     */
    private MIssueRecovery mIssueRecovery;
    /**
     * Shared by getAddress, locateNow, updateLocation and getInformation, so whichever location
     * reply arrives last overwrites it.
     */
    private List<MGetUpdatedLocation> locationList = new ArrayList<>();

    /**
     * Start as empty objects and are replaced by getInformation with the entry-0 parts of the
     * location reply before the details dialog opens.
     */
    private CustomerInfo customerInfo = new CustomerInfo();
    private VehicleInfo vehicleInfo = new VehicleInfo();
    private Attachments attachments = new Attachments();
    private Address address = new Address();

    /**
     * True only while a non-empty search text is applied; it decides which list the row click
     * listener indexes into.
     */
    private boolean isFilterEnabled = false;
    private int mCurCheckPosition;

    /**
     * Chosen emergency-locate interval; emailDialog resets it to empty on every open and its radio
     * buttons set or clear it, and an empty value blocks the start request.
     */
    private String duration = "";

    /**
     * Element 0 is set by updateLocation's replies: true once a fetched position is from a later
     * day than the row's. sendCommand clears it when polling starts.
     */
    private final boolean[] newerPositionFound = new boolean[1];


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment framework attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_vehicle_list, container, false);
        // Binds the @BindView fields to views in this layout; init and getDealerDevices use
        // progress_circular and recyclerView, so this must run before them.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a fresh start, in which case mCurCheckPosition keeps its default of
        // 0.
        if (savedInstanceState != null) {
            // Restore last state for checked position.
            mCurCheckPosition = savedInstanceState.getInt("curChoice", 0);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Skips loading while the fragment is not visible to the user, so a hidden page does not
        // fetch the device list.
        if (!getUserVisibleHint()) {
            return;
        }

        // init runs on each visible resume, so the layout manager and TokenHelper are created
        // again each time before the list is requested.
        init();
        setClickListeners();

        getDealerDevices();
    }

    // Only when we know Fragment is already created & its View is available
    // then only we can call the onResume Method which will load data
    // on demand
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after the view exists calls onResume directly, which reloads the list
        // each time the page is shown; before onCreateView the view is null and loading waits for
        // the normal resume.
        if (isVisibleToUser && view != null) {
            onResume();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curChoice", 0);
    }

    private void init() {
        activity = getActivity();
        // Registers this fragment as the listener, so onSuccessToken and onFailureToken receive
        // the outcome of a token refresh.
        tokenHelper = new TokenHelper(this, getContext());
        progress_circular.setVisibility(View.INVISIBLE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Marks the RecyclerView size as not changing with its content, which lets it skip
        // re-measuring when the adapter changes.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Loads the devices for the current user id and group. Status 1 replaces both the local list
     * and the global copy in Resources and builds a new adapter on the full list, so a search
     * filter no longer applies; an empty or null list clears the rows and shows the no-data text.
     * Code 999 means the token has expired: a refresh is requested and onSuccessToken calls this
     * method again. Any other status shows the server message. A null reply or an error only hides
     * the spinner.
     */
    private void getDealerDevices() {
        // The spinner stays visible until a reply or an error arrives in one of the callbacks
        // below.
        progress_circular.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        // The current user's id is sent as the dealer id together with the user's group, so the
        // server returns the devices for that pair.
        String dealerId = Resources.getInstance().currentUser.getUserId();
        String groupId = Resources.getInstance().currentUser.getUserGroup();
        System.out.println("dealerId " + dealerId);
        System.out.println("groupId " + groupId);

        ApiManager.getInstance(activity).getDealerDevices(token, dealerId, groupId,
                new ApiManagerCallbacks.GetDealerDevicesCallback() {
                    @Override
                    public void data(RMGetDealerDevices mRMGetDealerDevices) {

                        progress_circular.setVisibility(View.INVISIBLE);

                        if (mRMGetDealerDevices != null) {
                            System.out.println("MLogin is not null !!");

                            if (mRMGetDealerDevices.getStatus() == 1) {

                                // The same list object is stored both here and in Resources, so
                                // later changes to it through one reference are seen through the
                                // other.
                                dealerDevicesList = mRMGetDealerDevices.getData();
                                Resources.getInstance().dealerDevicesListGlobal = mRMGetDealerDevices.getData();
                                isFilterEnabled = false;

                                // A fresh click listener goes with each new adapter; it reads
                                // isFilterEnabled at click time rather than when it is built.
                                VehicleListRecyclerViewClickListener mVehicleListRecyclerViewClickListener = setListItemClickListener();

                                if (dealerDevicesList != null && dealerDevicesList.size() > 0) {
                                    txtNoData.setVisibility(View.GONE);
                                    // Passes the list object itself, so the adapter reads from
                                    // dealerDevicesList directly.
                                    customAdapter = new VehicleListAdapter(dealerDevicesList, mVehicleListRecyclerViewClickListener, getActivity());
                                    recyclerView.setAdapter(customAdapter);
                                } else {
                                    // Removing the adapter clears old rows, so a reload that
                                    // returns no devices does not leave stale entries on screen.
                                    recyclerView.setAdapter(null);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }

                            } else {

                                // If Token Error
                                if (mRMGetDealerDevices.getCode() == 999) {
                                    alert.warning(activity, "Token has been expired.");
                                    tokenHelper.getTokenFromServer(activity);
                                } else {
                                    alert.warning(activity, mRMGetDealerDevices.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void error(String mError) {

                        progress_circular.setVisibility(View.INVISIBLE);

                        if (mError != null) {
                            System.out.println("Error is not null !!");
                        }
                    }
                });
    }

    private VehicleListRecyclerViewClickListener setListItemClickListener() {
        return new VehicleListRecyclerViewClickListener() {
            @Override
            public void onClick(View v, int position) {
                double lat, lng;
                String imei;
                // Chooses the list behind the rows on screen, so position matches the adapter
                // built on that same list; with a search applied, position 0 is the first match,
                // not the first device.
                List<MGetDealerDevices> mList = isFilterEnabled ? filteredDealerDevicesList : dealerDevicesList;

                // When either coordinate is null, lat and lng fall back to 0. Coordinates go through
                // Double.parseDouble, so a non-numeric string throws here.
                imei = mList.get(position).getImei();
                if (mList.get(position).getLat() != null && mList.get(position).getLon() != null) {
                    lat = Double.parseDouble(mList.get(position).getLat());
                    lng = Double.parseDouble(mList.get(position).getLon());
                } else {
                    lat = 0;
                    lng = 0;
                }

                // The adapter stores an Integer tag on each clickable view; the value picks the
                // action below, and a tag with no case does nothing. A missing tag throws on
                // unboxing.
                int viewId = (Integer) v.getTag();
                switch (viewId) {

                    // Tag 0 fetches the latest location and shows the locate dialog; the format
                    // and coordinates passed here are not used by getAddress.
                    case 0:
                        getAddress("jsonv2", String.valueOf(lat), String.valueOf(lng), mList.get(position));
                        break;

                    case 1:
                        // Tag 1 opens the map screen with the row's coordinates, which are 0 and 0
                        // when the row has none, plus the whole device object as an extra.
                        Intent mapIntent = new Intent(getActivity(), MapViewActivity.class);
                        mapIntent.putExtra("lat", lat);
                        mapIntent.putExtra("long", lng);
                        mapIntent.putExtra("imei", imei);
                        mapIntent.putExtra("device", mList.get(position));
                        mapIntent.putExtra("deviceName", mList.get(position).getDeviceName());
                        startActivity(mapIntent);
                        break;

                    case 2:
                        // Tag 2 opens either the issue-recovery form or the stop-recovery dialog,
                        // depending on the row's recovery flag.
                        openRecoveryDialog(mList.get(position));
                        break;


                    case 3:
                        // Tag 3 opens geofencing for this IMEI with the signed-in user's id as the
                        // dealer id.
                        String dealerId = Resources.getInstance().currentUser.getUserId();
                        Intent i = new Intent(getActivity(), GeofenceActivity.class);
                        i.putExtra("imei", imei);
                        i.putExtra("dealer_id", dealerId);
                        startActivity(i);
                        break;

                    case 4:
                        // Tags 4 to 8 open device details, the command dialogs, activation,
                        // temperatures and warnings, in that order.
                        getInformation(imei);
                        break;

                    case 5:
                        commands(imei, mList.get(position));

                        break;

                    case 6:
                        activateDevice(imei, position);
                        break;

                    case 7:
                        temperatureDialog(mList.get(position));
                        break;

                    case 8:
                        showCustomDialog(mList.get(position));
                        break;

                }
            }
        };
    }

    private void activateDevice(String imei, int position) {
        progress_circular.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        // Activation is a single request for this IMEI; the reply is a raw JSONObject read for
        // "status" and "msg".
        ApiManager.getInstance(activity).activateDevice(token, imei,
                new ApiManagerCallbacks.ActivateDevicesCallback() {
                    @Override
                    public void data(JSONObject mRmActivateDevice) {

                        progress_circular.setVisibility(View.INVISIBLE);
                        String mMsg = "";
                        int mStatus = 0;
                        try {
                            mStatus = mRmActivateDevice.getInt("status");
                            mMsg = mRmActivateDevice.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (mRmActivateDevice != null) {
                            if (mStatus == 1) {
                                alert.success(activity, mMsg);
                                // On success only the clicked row is marked active in the current
                                // adapter, using the same position the click gave, instead of
                                // reloading the whole list.
                                customAdapter.setActivate("1", position);
                            } else {
                                alert.warning(activity, mMsg);
                            }
                        }
                    }

                    @Override
                    public void error(String mError) {

                        progress_circular.setVisibility(View.INVISIBLE);

                        if (mError != null) {
                            System.out.println("Error is not null !!");
                        }
                    }
                });
    }

    private void setClickListeners() {
    }

    private void getAddress(String format, String latVal, String lonVal, MGetDealerDevices dealerDevices) {

        progress_circular.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        // Only the IMEI is sent; the reply's location entries feed the address in the locate
        // dialog.
        ApiManager.getInstance(activity).getUpdatedLocationFromIMEI(token, dealerDevices.getImei(),
                new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
                    @Override
                    public void data(RMGetUpdatedLocation rmGetUpdatedLocation) {

                        if (rmGetUpdatedLocation != null) {

                            progress_circular.setVisibility(View.INVISIBLE);
                            // The fetched list replaces the shared locationList field before the
                            // dialog opens, and the dialog reads its first entry.
                            locationList = rmGetUpdatedLocation.getData();
                            openLocateDialog(dealerDevices, locationList);
                        }
                    }

                    @Override
                    public void error(String mError) {

                        progress_circular.setVisibility(View.INVISIBLE);

                        if (mError != null) {
                            System.out.println("Error is not null !!");

                        }
                    }
                });

    }

    public void getUpdatedAddress(String url, String latVal, String lonVal, List<MGetUpdatedLocation> locationList) {
    }

    private void openLocateDialog(MGetDealerDevices dealerDevices, List<MGetUpdatedLocation> locationList) {

        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_locate);
        TextView pTxtImeiText = dialog.findViewById(R.id.txtImei);
        TextView pTxtDeviceNameText = dialog.findViewById(R.id.txtDeviceName);
        TextView pTxtAddressText = dialog.findViewById(R.id.txtAddress);
        TextView pTxtLatitudeText = dialog.findViewById(R.id.txtLattitude);
        TextView pTxtLongitudeText = dialog.findViewById(R.id.txtLongitude);
        TextView pTxtUpdateText = dialog.findViewById(R.id.txtLastUpdateTime);

        // IMEI, name, coordinates and update time come from the list row, while the address comes
        // from the fetched reply's first entry.
        pTxtImeiText.setText(dealerDevices.getImei());
        pTxtDeviceNameText.setText(dealerDevices.getDeviceName());
        pTxtAddressText.setText(locationList.get(0).getAddress_location());

        pTxtLatitudeText.setText("N " + dealerDevices.getLat());
        pTxtLongitudeText.setText("W " + dealerDevices.getLon());

        // Reads the user's stored time zone setting, empty when none is stored, and
        // GlobalFunctions maps it to a zone id for display.
        String time_zone = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "time_zone", "");
        String globalTimeZone = GlobalFunctions.getInstance().getDestination(time_zone);
        System.out.println("Global time" + globalTimeZone + "Server time" + time_zone);

        try {
            // The row time is read as a 12-hour clock time in America/New_York; with no date in
            // the pattern it parses as a time on the first day of the epoch.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("America/New_York"));

            // Converts the row time from New York to the destination zone: with America/Chicago as
            // the destination, "01:30:00 PM" shows as "12:30:00 PM". Any parse error is caught and
            // leaves the layout's default update text.
            Date date = sdf.parse(dealerDevices.getRow_time());
            TimeZone tzDestination = TimeZone.getTimeZone(globalTimeZone);

            SimpleDateFormat dateFormatDestination = new SimpleDateFormat("hh:mm:ss aa");
            dateFormatDestination.setTimeZone(tzDestination);
            String pDestinationDate = dateFormatDestination.format(date);

            Log.i("Convertedtimezone", pDestinationDate);

            pTxtUpdateText.setText(dealerDevices.getRow_date() + " - " + pDestinationDate);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Button btnDone = dialog.findViewById(R.id.btnDone);
        Button btnEdit = dialog.findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit hands the device name, owner, fetched address and IMEI to EditFormActivity
                // under the keys that screen reads, then closes this dialog.
                Intent i = new Intent(getActivity(), EditFormActivity.class);
                i.putExtra("DeviceName", dealerDevices.getDeviceName());
                i.putExtra("Name", dealerDevices.getOwnerName());
                i.putExtra("Address", locationList.get(0).getAddress_location());
                i.putExtra("Imei", dealerDevices.getImei());
                startActivity(i);
                dialog.dismiss();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openRecoveryDialog(MGetDealerDevices dealerDevices) {

        Dialog dialog = new Dialog(getContext());

        // A recovery value of "0" shows the form to issue a recovery link; any other value shows
        // the active recovery with Stop, Copy and Open.
        if (dealerDevices.getRecovery().equals("0")) {

            dialog.setContentView(R.layout.dialog_recovery);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView date = dialog.findViewById(R.id.txtOrderDate);
            EditText agentEmail = dialog.findViewById(R.id.agentmail);
            Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
            ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
            progressBar.setVisibility(View.INVISIBLE);

            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker opens on today's date from the device clock and in the device
                    // time zone.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(getContext(), dateSetListener, year, month, day);
                    // The minimum is one second before now so today stays selectable; the maximum
                    // adds 24*60*60*1000*6 = 518,400,000 ms, six days, which still fits in an int.
                    long minDate = System.currentTimeMillis() - 1000;
                    dialog.getDatePicker().setMinDate(minDate);
                    dialog.getDatePicker().setMaxDate(minDate + 24 * 60 * 60 * 1000 * 6);
                    dialog.show();

                }
            });

            // The listener is stored in a field and assigned after the date click handler is set;
            // this works because the handler reads the field only when the date view is tapped.
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months start at 0, hence the +1; values are not zero-padded, so
                    // month index 2 and day 5 give a date text ending in "-3-5".
                    month = month + 1;
                    Log.d("ContentValues", "onDateSet: mm/dd/yyy: " + month + "/" + dayOfMonth + "/" + year);
                    String selectedDate = year + "-" + month + "-" + dayOfMonth;
                    date.setText(selectedDate);
                    System.out.println("date 1" + selectedDate);
                }
            };

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The email is trimmed before the empty check, while the date is taken as
                    // shown, which is empty until a day is picked.
                    String edtEmail = agentEmail.getText().toString().trim();
                    String edtDate = date.getText().toString();
                    String token = Resources.getInstance().token;
                    String dealerId = Resources.getInstance().currentUser.getUserId();
                    String fName = Resources.getInstance().currentUser.getFirstName();
                    String imei = dealerDevices.getImei();

                    System.out.println("date 2 " + edtDate);
                    System.out.println("Email " + edtEmail);

                    // Email is checked first, so when both are empty only the email error appears.
                    if (edtEmail.isEmpty()) {
                        alert.error(activity, "Please Enter Email !");
                        agentEmail.requestFocus();
                    } else if (edtDate.isEmpty()) {
                        alert.error(activity, "Please Enter Date !");
                        date.requestFocus();
                    } else {

                        if (!edtEmail.isEmpty() && !edtDate.isEmpty()) {

                            Map<String, String> params = new HashMap<>();

                            // The agent email and chosen date are sent as agent_email and
                            // expire_date together with the dealer's id, first name and the device
                            // IMEI.
                            params.put("token", token);
                            params.put("dealer_id", dealerId);
                            params.put("agent_email", edtEmail);
                            params.put("imei", imei);
                            params.put("expire_date", edtDate);
                            params.put("first_name", fName);

                            params.put(WHITE_LABEL_KEY, WHITE_LABEL);
                            params.put("platform", "a");

                            // Sent through Retrofit directly rather than ApiManager; the reply
                            // handler below runs on the main thread, so it can touch views.
                            Call<RMIssueRecoveryRed> call = Constants.API_SERVICE.issueRecovery(params);
                            call.enqueue(new Callback<RMIssueRecoveryRed>() {
                                @Override
                                public void onResponse(@NonNull Call<RMIssueRecoveryRed> call, @NonNull Response<RMIssueRecoveryRed> response) {
                                    if (response.code() == 200) {
                                        RMIssueRecoveryRed issueRecoveryRed = response.body();

                                        // Only HTTP 200 with status 1 counts as success; any other
                                        // status shows the server's message and keeps the form
                                        // open for another try.
                                        if (issueRecoveryRed.getStatus() == 1) {
                                            Toast.makeText(getContext(), issueRecoveryRed.getMsg(), Toast.LENGTH_LONG).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            // A successful issue reloads the device list so the
                                            // row's recovery flag changes and the next click opens
                                            // the stop-recovery dialog.
                                            getDealerDevices();
                                            dialog.dismiss();
                                        } else {
                                            alert.error(getActivity(), issueRecoveryRed.getMsg());
                                            Log.i("Recovery", "Recovery");
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<RMIssueRecoveryRed> call, @NonNull Throwable t) {
                                    Log.i("Issue REcovery", t.toString());
                                    alert.error(activity, "Internet Not Working Properly.");
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                }
            });

            dialog.show();

        } else {

            // This branch reads the agent and expiry already stored on the row instead of asking
            // the user for them.
            dialog.setContentView(R.layout.dialog_stop_recovery);
            TextView pTxtAgentName = dialog.findViewById(R.id.agentName);
            TextView pTxtDate = dialog.findViewById(R.id.expiryDate);
            ImageView stop = dialog.findViewById(R.id.btnStop);
            ImageView copy = dialog.findViewById(R.id.btnCopy);
            ImageView open = dialog.findViewById(R.id.btnOpen);
            ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
            progressBar.setVisibility(View.INVISIBLE);

            // The same fields used to issue the link are sent again to getRecovery, whose reply
            // carries the link that Copy and Open use.
            String agentMail = dealerDevices.getAgent();
            String expireDate = dealerDevices.getExpire_date();
            String token = Resources.getInstance().token;
            String dealerId = Resources.getInstance().currentUser.getUserId();
            String fName = Resources.getInstance().currentUser.getFirstName();
            String imei = dealerDevices.getImei();


            // This request runs as soon as the dialog opens, before any button is pressed. It
            // fills mIssueRecovery, which Copy and Open need, so they stay disabled until it
            // answers with status 1.
            copy.setEnabled(false);
            open.setEnabled(false);
            Map<String, String> params = new HashMap<>();

            params.put("token", token);
            params.put("dealer_id", dealerId);
            params.put("agent_email", agentMail);
            params.put("imei", imei);
            params.put("expire_date", expireDate);
            params.put("first_name", fName);
            params.put(WHITE_LABEL_KEY, WHITE_LABEL);
            params.put("platform", "a");

            Call<RMIssueRecovery> call = Constants.API_SERVICE.getRecovery(params);
            call.enqueue(new Callback<RMIssueRecovery>() {
                @Override
                public void onResponse(Call<RMIssueRecovery> call, Response<RMIssueRecovery> response) {
                    if (response.code() == 200) {
                        RMIssueRecovery issueRecovery = response.body();
                        if (issueRecovery.getStatus() == 1) {
                            // Status 1 stores the recovery data in the shared field and only then
                            // enables Copy and Open, so neither can run before the link exists.
                            mIssueRecovery = issueRecovery.getData();
                            copy.setEnabled(true);
                            open.setEnabled(true);
                        } else {
                            alert.error(getActivity(), issueRecovery.getMsg());
                            Log.i("Recovery", "Recovery");
                        }

                    } else {
                        alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                    }
                }

                @Override
                public void onFailure(Call<RMIssueRecovery> call, Throwable t) {
                    Log.i("Issue REcovery", t.toString());
                    alert.error(activity, "Internet Not Working Properly.");
                }
            });


            // Shown from the row data right away, without waiting for the getRecovery reply.
            pTxtAgentName.setText(dealerDevices.getAgent());
            pTxtDate.setText(dealerDevices.getExpire_date());

            String dev_id = dealerDevices.getDeviceId();

            // The stop request is built once when the dialog opens, so every press of Stop sends
            // the same device id and token.
            Map<String, String> stopParams = new HashMap<>();

            stopParams.put("token", token);
            stopParams.put("dev_id", dev_id);
            stopParams.put(WHITE_LABEL_KEY, WHITE_LABEL);
            stopParams.put("platform", "a");


            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);

                    // Each press of Stop creates a new call from the same parameters.
                    Call<StopRecoveryModel> stopCall = Constants.API_SERVICE.stopRecovery(stopParams);
                    stopCall.enqueue(new Callback<StopRecoveryModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StopRecoveryModel> call, @NonNull Response<StopRecoveryModel> response) {
                            if (response.code() == 200) {
                                StopRecoveryModel stopRecoveryModel = response.body();


                                // On success the list reloads so the row's recovery flag returns
                                // to "0", then the dialog closes.
                                if (stopRecoveryModel.getStatus() == 1) {
                                    Toast.makeText(getContext(), stopRecoveryModel.getMsg(), Toast.LENGTH_LONG).show();
                                    getDealerDevices();
                                    dialog.dismiss();
                                    progressBar.setVisibility(View.INVISIBLE);
                                } else {
                                    alert.error(getActivity(), stopRecoveryModel.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StopRecoveryModel> call, @NonNull Throwable t) {
                            Log.i("Issue Recovery", t.toString());
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });

            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Puts the recovery link on the clipboard as plain text under the label
                    // "label".
                    ClipData clip = ClipData.newPlainText("label", mIssueRecovery.getLink());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
                    System.out.println(mIssueRecovery.getLink());
                }
            });

            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the link with ACTION_VIEW, so the system chooses the app that handles
                    // the link.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mIssueRecovery.getLink()));
                    startActivity(browserIntent);
                }
            });

            dialog.show();

        }

    }

    public void commands(String imei, MGetDealerDevices mGetDealerDevices) {
        Log.d("here", "in command");
        // Wireless devices go to the emergency-locate dialogs and Wired devices get the command
        // dialog; any other product nature does nothing.
        if (mGetDealerDevices.getProduct_nature().equals("Wireless")) {
            // An em_locate value of "1" means emergency locate is running, so the stop dialog
            // opens; any other value opens the start dialog.
            if (mGetDealerDevices.getEm_locate().equals("1")) {
                Log.d("here", "in stop");

                stopEmergencyLocate(imei, mGetDealerDevices);
            } else {
                Log.d("here", "in start");
                startEmergencyLocate(imei, mGetDealerDevices);
            }
        } else if (mGetDealerDevices.getProduct_nature().equals("Wired")) {
            Log.d("here", "in command");
            Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialog_commands);
            // Touches outside do not close this dialog, since its progress bar tracks requests
            // started from it.
            dialog.setCanceledOnTouchOutside(false);
            Button btnLocate = dialog.findViewById(R.id.btnLocate);
            Button btnKill = dialog.findViewById(R.id.btnKill);
            Button btnStart = dialog.findViewById(R.id.btnStart);
            ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
            progressBar.setVisibility(View.INVISIBLE);
            Log.i("Command imei", imei);
            Log.i("Command imei", mGetDealerDevices.getImei());
            String token = Resources.getInstance().token;
            // Token and dealer id are read once when the dialog opens and reused by each button
            // press.
            String dealerId = Resources.getInstance().currentUser.getUserId();

            btnLocate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Device type "4" asks first for a quick or precise scan; other types send the
                    // locate command with no scan type.
                    if (mGetDealerDevices.getDevice_type().equals("4")) {

                        Dialog dialog1 = new Dialog(getContext());
                        dialog1.setContentView(R.layout.dialog_command_scan_type);
                        dialog1.setCanceledOnTouchOutside(false);
                        Button btnQuick = dialog1.findViewById(R.id.btnQuick);
                        Button btnPrecise = dialog1.findViewById(R.id.btnPrecise);


                        btnQuick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The command dialog and its progress bar are passed on so
                                // sendCommand can show progress in them and close the dialog when
                                // polling ends.
                                sendCommand(imei, mGetDealerDevices, dialog, progressBar, "1");
                                dialog1.dismiss();

                            }
                        });

                        btnPrecise.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendCommand(imei, mGetDealerDevices, dialog, progressBar, "2");
                                dialog1.dismiss();

                            }
                        });

                        dialog1.show();

                    } else {
                        sendCommand(imei, mGetDealerDevices, dialog, progressBar, "");
                    }
                }

            });

            btnKill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kill and Start send the same locate-now request as Locate, with message "2"
                    // and "3"; only message "1" from sendCommand starts location polling.
                    progressBar.setVisibility(View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("imei", imei);
                    params.put("message", "2");
                    params.put("dealer_id", dealerId);
                    params.put(WHITE_LABEL_KEY, WHITE_LABEL);
                    params.put("platform", "a");

                    Call<RMLocateNow> call = Constants.API_SERVICE.getLocateNow(params);
                    call.enqueue(new Callback<RMLocateNow>() {
                        @Override
                        public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                            if (response.code() == 200) {
                                RMLocateNow rmLocateNow = response.body();


                                if (rmLocateNow.getStatus() == 1) {

                                    // The success Toast shows the reply's data field, not its msg.
                                    Toast.makeText(getContext(), rmLocateNow.getData(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();

                                } else {
                                    alert.error(getActivity(), rmLocateNow.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMLocateNow> call, Throwable t) {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });

                }
            });

            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("imei", imei);
                    // Same request as Kill with message "3"; success closes the command dialog
                    // without reloading the list.
                    params.put("message", "3");
                    params.put("dealer_id", dealerId);
                    params.put(WHITE_LABEL_KEY, WHITE_LABEL);
                    params.put("platform", "a");

                    Call<RMLocateNow> call = Constants.API_SERVICE.getLocateNow(params);
                    call.enqueue(new Callback<RMLocateNow>() {
                        @Override
                        public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                            if (response.code() == 200) {
                                RMLocateNow rmLocateNow = response.body();


                                if (rmLocateNow.getStatus() == 1) {

                                    Toast.makeText(getContext(), rmLocateNow.getData(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();

                                } else {
                                    alert.error(getActivity(), rmLocateNow.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMLocateNow> call, Throwable t) {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });

                }
            });

            dialog.show();
        }
    }

    /**
     * Sends message "1" as a locate request and, once the server accepts it, polls for a fresh
     * position before showing it in openLatestLocateDialog.
     */
    private void sendCommand(String imei, MGetDealerDevices mGetDealerDevices, Dialog dialog, ProgressBar progressBar, String scan_type) {
        String token = Resources.getInstance().token;
        String dealerId = Resources.getInstance().currentUser.getUserId();
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("imei", imei);
        params.put("message", "1");
        params.put("dealer_id", dealerId);
        params.put(WHITE_LABEL_KEY, WHITE_LABEL);
        params.put("platform", "a");

        // Only "1" or "2" adds a scan_type entry; the empty string used for non-type-4 devices
        // leaves the entry out.
        if (scan_type.equals("1")) {
            params.put("scan_type", scan_type);
        } else if (scan_type.equals("2")) {
            params.put("scan_type", scan_type);
        }

        Call<RMLocateNow> call = Constants.API_SERVICE.getLocateNow(params);
        call.enqueue(new Callback<RMLocateNow>() {
            @Override
            public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                if (response.code() == 200) {
                    RMLocateNow rmLocateNow = response.body();


                    // Status 1 means the server took the command; any other status shows its
                    // message and leaves the dialog open.
                    if (rmLocateNow.getStatus() == 1) {

                        Toast.makeText(getContext(), "This process may take a while", Toast.LENGTH_LONG).show();
                        // Cleared before polling so a result left over from an earlier command
                        // cannot end this one at once.
                        newerPositionFound[0] = false;
                        // Runs for at most 60,000 ms with a tick every 1,000 ms, so it gives up
                        // after about a minute if no newer position is found.
                        new CountDownTimer(60000, 1000) {

                            public void onTick(long millisUntilFinished) {

                                // updateLocation returns what earlier replies found, since its own
                                // request answers after it returns; while that is false every tick
                                // sends new requests.
                                if (!updateLocation(imei, mGetDealerDevices)) {
                                    updateLocation(imei, mGetDealerDevices);
                                } else {
                                    // Once a newer position is seen the timer stops and onFinish
                                    // runs at once; cancel keeps the timer from calling onFinish a
                                    // second time.
                                    cancel();
                                    this.onFinish();
                                }
                            }

                            // Reached either when a newer position is found or when the minute
                            // runs out; either way the latest fetched position is shown and the
                            // command dialog closes.
                            public void onFinish() {
                                locateNow(imei);
                                progressBar.setVisibility(View.INVISIBLE);
                                dialog.dismiss();

                            }
                        }.start();
                    } else {
                        alert.error(getActivity(), rmLocateNow.getMsg());
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMLocateNow> call, Throwable t) {
                alert.error(activity, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });


    }

    public void stopEmergencyLocate(String imei, MGetDealerDevices mGetDealerDevices) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_commands_3stop);
        Button btnStop = dialog.findViewById(R.id.btnYes);
        TextView msg = dialog.findViewById(R.id.textView3);
        Button btnLocate = dialog.findViewById(R.id.btnLocate);
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
        String token = Resources.getInstance().token;
        String dealerId = Resources.getInstance().currentUser.getUserId();
        // Only type "4" devices get the Locate button made visible here, matching the quick or
        // precise scan choice offered below.
        if (mGetDealerDevices.getDevice_type().equals("4")) {
            btnLocate.setVisibility(View.VISIBLE);
        }
        // em_locate_created must hold at least 10 characters; a shorter value throws
        // StringIndexOutOfBoundsException. Only its first 10 characters, the date, are shown.
        msg.setText("This Device is already on Emergency Locate since " + mGetDealerDevices.getEm_locate_created().substring(0, 10) + " with " + mGetDealerDevices.getEm_locate_duration() + " interval");

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stop does not deactivate straight away; it closes this dialog and opens a
                // confirmation first.
                dialog.dismiss();
                emergencyDeactivate(imei);

            }
        });
        btnLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same scan-type choice as the wired command dialog; sendCommand is given this
                // stop dialog and its progress bar, so polling closes it when done.
                Dialog dialog1 = new Dialog(getContext());
                dialog1.setContentView(R.layout.dialog_command_scan_type);
                dialog1.setCanceledOnTouchOutside(false);
                Button btnQuick = dialog1.findViewById(R.id.btnQuick);
                Button btnPrecise = dialog1.findViewById(R.id.btnPrecise);


                btnQuick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCommand(imei, mGetDealerDevices, dialog, progressBar, "1");
                        dialog1.dismiss();

                    }
                });

                btnPrecise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCommand(imei, mGetDealerDevices, dialog, progressBar, "2");
                        dialog1.dismiss();

                    }
                });

                dialog1.show();

            }
        });
        dialog.show();
    }

    public void emergencyDeactivate(String imei) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_deactivate);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        // This progress bar belongs to the confirmation dialog, so progress shows there instead of
        // on the list screen.
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // The token is read when Yes is pressed, not when the dialog opens.
                String token = Resources.getInstance().token;
                String dealerId = Resources.getInstance().currentUser.getUserId();
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("dealer_id", dealerId);
                params.put("imei", imei);
                params.put(WHITE_LABEL_KEY, WHITE_LABEL);
                params.put("platform", "a");

                Call<JsonElement> call = Constants.API_SERVICE.stopEmergencyLocate(params);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                        if (response.code() == 200) {
                            try {
                                // A null body becomes the text "null", which fails to parse and
                                // ends in the catch block, which shows an error.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                                // status, code and msg must all be present, because getInt and
                                // getString throw JSONException on a missing key, which ends in
                                // the catch block.
                                int status = jsonObject.getInt("status");
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");

                                // Success is judged by code being 1, not by status; on success the
                                // list reloads so the row's em_locate flag changes.
                                if (code == 1) {

                                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();
                                    getDealerDevices();

                                } else {
                                    alert.error(getActivity(), msg);
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        alert.error(activity, "Internet Not Working Properly.");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        dialog.show();
    }

    public void startEmergencyLocate(String imei, MGetDealerDevices mGetDealerDevices) {
        // Opens the start flow: Start leads to a confirmation, then the email and duration form,
        // then the code check in verifyDialog.
        Dialog dialogStart = new Dialog(getContext());
        dialogStart.setContentView(R.layout.dialog_commands_3);
        Button btnStart = dialogStart.findViewById(R.id.btnStart);
        Button btnLocate = dialogStart.findViewById(R.id.btnLocate);
        ProgressBar progressBar = dialogStart.findViewById(R.id.layout_progress_bar);
        String token = Resources.getInstance().token;
        String dealerId = Resources.getInstance().currentUser.getUserId();
        if (mGetDealerDevices.getDevice_type().equals("4")) {
            btnLocate.setVisibility(View.VISIBLE);
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The start dialog closes before the confirmation opens, so only one step shows at
                // a time.
                dialogStart.dismiss();

                Dialog dialogSure = new Dialog(getContext());
                dialogSure.setContentView(R.layout.dialog_sure);
                Button btnYes = dialogSure.findViewById(R.id.btnYes);
                Button btnCancel = dialogSure.findViewById(R.id.btnCancel);


                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSure.dismiss();
                        // Yes on the confirmation opens the form that sends the start request.
                        emailDialog(imei);

                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSure.dismiss();
                    }
                });
                dialogSure.show();
            }
        });
        btnLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Dialog dialog1 = new Dialog(getContext());
                dialog1.setContentView(R.layout.dialog_command_scan_type);
                dialog1.setCanceledOnTouchOutside(false);
                Button btnQuick = dialog1.findViewById(R.id.btnQuick);
                Button btnPrecise = dialog1.findViewById(R.id.btnPrecise);


                btnQuick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Locate passes dialogStart and its progress bar to sendCommand, which
                        // closes dialogStart when polling ends.
                        sendCommand(imei, mGetDealerDevices, dialogStart, progressBar, "1");
                        dialog1.dismiss();

                    }
                });

                btnPrecise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCommand(imei, mGetDealerDevices, dialogStart, progressBar, "2");
                        dialog1.dismiss();

                    }
                });

                dialog1.show();


            }
        });
        dialogStart.show();

    }

    public void emailDialog(String imei) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_email);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        RadioButton radio_btn1 = dialog.findViewById(R.id.radio_btn1);
        RadioButton radio_btn2 = dialog.findViewById(R.id.radio_btn2);
        RadioButton radio_btn3 = dialog.findViewById(R.id.radio_btn3);
        RadioButton radio_btn4 = dialog.findViewById(R.id.radio_btn4);
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
        // Pre-fills the email saved under "user_email", or null when none is stored; the user can
        // still change it.
        String mEmail = SharedPreferenceHelper.getSharedPreferenceString(activity, "user_email", null);
        EditText editTextEmail = dialog.findViewById(R.id.Email);
        editTextEmail.setText(mEmail, TextView.BufferType.EDITABLE);
        // Index 0 to 3 hold the interval values that radio buttons 1 to 4 send as duration.
        List<String> selectedItem = new ArrayList<>();
        selectedItem.add(0, "20m");
        selectedItem.add(1, "3hr");
        selectedItem.add(2, "6hr");
        selectedItem.add(3, "23hr");
        // Resets the shared duration so a value picked in an earlier form does not carry over.
        duration = "";
        // Each radio button handles its own check state so a second tap clears the choice: it uses
        // isSelected to tell a checked button apart, clears the other three and sets duration;
        // tapping the checked one empties duration.
        radio_btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //Check if Radio button is not already selected
                if (!radio_btn1.isSelected()) {
                    radio_btn1.setChecked(true);
                    radio_btn1.setSelected(true);
                    radio_btn2.setChecked(false);
                    radio_btn2.setSelected(false);
                    radio_btn3.setChecked(false);
                    radio_btn3.setSelected(false);
                    radio_btn4.setChecked(false);
                    radio_btn4.setSelected(false);
                    duration = selectedItem.get(0);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    //Deselect button
                    radio_btn1.setChecked(false);
                    radio_btn1.setSelected(false);
                }
            }
        });
        radio_btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //Check if Radio button is not already selected
                if (!radio_btn2.isSelected()) {
                    radio_btn2.setChecked(true);
                    radio_btn2.setSelected(true);
                    radio_btn1.setChecked(false);
                    radio_btn1.setSelected(false);
                    radio_btn3.setChecked(false);
                    radio_btn3.setSelected(false);
                    radio_btn4.setChecked(false);
                    radio_btn4.setSelected(false);
                    duration = selectedItem.get(1);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    //Deselect button
                    radio_btn2.setChecked(false);
                    radio_btn2.setSelected(false);
                }
            }
        });
        radio_btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //Check if Radio button is not already selected
                if (!radio_btn3.isSelected()) {
                    radio_btn3.setChecked(true);
                    radio_btn3.setSelected(true);
                    radio_btn1.setChecked(false);
                    radio_btn1.setSelected(false);
                    radio_btn2.setChecked(false);
                    radio_btn2.setSelected(false);
                    radio_btn4.setChecked(false);
                    radio_btn4.setSelected(false);
                    duration = selectedItem.get(2);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    //Deselect button
                    radio_btn3.setChecked(false);
                    radio_btn3.setSelected(false);
                }
            }
        });
        radio_btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //Check if Radio button is not already selected
                if (!radio_btn4.isSelected()) {
                    radio_btn4.setChecked(true);
                    radio_btn4.setSelected(true);
                    radio_btn1.setChecked(false);
                    radio_btn1.setSelected(false);
                    radio_btn2.setChecked(false);
                    radio_btn2.setSelected(false);
                    radio_btn3.setChecked(false);
                    radio_btn3.setSelected(false);
                    duration = selectedItem.get(3);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    //Deselect button
                    radio_btn4.setChecked(false);
                    radio_btn4.setSelected(false);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is read as typed and not trimmed, so spaces only count as a non-empty
                // email.
                String mEmail = editTextEmail.getText().toString();
                // Both an email and an interval are required; with either missing a short Toast
                // appears and nothing is sent.
                if (mEmail.isEmpty() || duration.isEmpty()) {
                    Toast.makeText(getContext(), "Email or duration is empty", Toast.LENGTH_SHORT).show();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    String token = Resources.getInstance().token;
                    String dealerId = Resources.getInstance().currentUser.getUserId();
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("dealer_id", dealerId);
                    params.put("imei", imei);
                    params.put("email", mEmail);
                    params.put("duration", duration);
                    params.put(WHITE_LABEL_KEY, WHITE_LABEL);
                    params.put("platform", "a");

                    Call<RMStartEmergency> call = Constants.API_SERVICE.startEmergencyLocate(params);
                    call.enqueue(new Callback<RMStartEmergency>() {
                        @Override
                        public void onResponse(Call<RMStartEmergency> call, Response<RMStartEmergency> response) {
                            if (response.code() == 200) {
                                RMStartEmergency rmStartEmergency = response.body();


                                // Success is judged by code being 1; the server then expects the
                                // code sent by email, so the verify dialog opens next.
                                if (rmStartEmergency.getCode() == 1) {

                                    Toast.makeText(getContext(), rmStartEmergency.getMsg(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();
                                    verifyDialog(imei);

                                } else {
                                    alert.error(getActivity(), rmStartEmergency.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMStartEmergency> call, Throwable t) {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    public void verifyDialog(String imei) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_verify);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        EditText code = dialog.findViewById(R.id.code);
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code must be non-empty; it goes out unchanged as locate_code together with
                // the IMEI.
                String passCode = code.getText().toString();
                if (passCode.isEmpty()) {
                    Toast.makeText(getContext(), "Code i empty", Toast.LENGTH_SHORT).show();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    String token = Resources.getInstance().token;
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("imei", imei);
                    params.put("locate_code", passCode);
                    params.put(WHITE_LABEL_KEY, WHITE_LABEL);
                    params.put("platform", "a");

                    Call<RMVerifyEmergency> call = Constants.API_SERVICE.verifyEmergencyLocate(params);
                    call.enqueue(new Callback<RMVerifyEmergency>() {
                        @Override
                        public void onResponse(Call<RMVerifyEmergency> call, Response<RMVerifyEmergency> response) {
                            if (response.code() == 200) {
                                RMVerifyEmergency rmVerifyEmergency = response.body();


                                // A code of 1 confirms emergency locate and the list reloads so
                                // the row's em_locate flag changes; otherwise the dialog stays
                                // open for another try.
                                if (rmVerifyEmergency.getCode() == 1) {

                                    Toast.makeText(getContext(), rmVerifyEmergency.getMsg(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();
                                    getDealerDevices();

                                } else {
                                    alert.error(getActivity(), rmVerifyEmergency.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMVerifyEmergency> call, Throwable t) {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the latest position and shows it in openLatestLocateDialog. The reply must hold at
     * least one entry.
     */
    public void locateNow(String imei) {
        String token = Resources.getInstance().token;
        // Same location request as getAddress, used at the end of sendCommand's polling.
        ApiManager.getInstance(activity).getUpdatedLocationFromIMEI(token, imei,
                new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
                    @Override
                    public void data(RMGetUpdatedLocation rmGetUpdatedLocation) {

                        if (rmGetUpdatedLocation != null) {
                            // Hides the fragment's own spinner, not the dialog progress bar that
                            // sendCommand hides itself.
                            progress_circular.setVisibility(View.INVISIBLE);
                            // Replaces the shared locationList field with this reply before the
                            // dialog reads its first entry.
                            locationList = rmGetUpdatedLocation.getData();
                            String latVal = locationList.get(0).getLat();
                            String lonVal = locationList.get(0).getLon();
                            System.out.println("Lat " + latVal);
                            System.out.println("Lon " + lonVal);

                            openLatestLocateDialog(locationList);

                        }

                    }

                    @Override
                    public void error(String mError) {

                        progress_circular.setVisibility(View.INVISIBLE);

                        if (mError != null) {
                            System.out.println("Error is not null !!");
                        }
                    }
                });
    }

    public void openLatestLocateDialog(List<MGetUpdatedLocation> locationList) {

        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_locate);
        TextView pTxtImeiText = dialog.findViewById(R.id.txtImei);
        TextView pTxtDeviceNameText = dialog.findViewById(R.id.txtDeviceName);
        TextView pTxtAddressText = dialog.findViewById(R.id.txtAddress);
        TextView pTxtLatitudeText = dialog.findViewById(R.id.txtLattitude);
        TextView pTxtLongitudeText = dialog.findViewById(R.id.txtLongitude);
        TextView pTxtUpdateText = dialog.findViewById(R.id.txtLastUpdateTime);

        // Every value comes from the fetched entry 0, not from the list row, so this dialog needs
        // no device object.
        pTxtImeiText.setText(locationList.get(0).getImei());
        pTxtDeviceNameText.setText(locationList.get(0).getDevName());
        pTxtAddressText.setText(locationList.get(0).getAddress_location());

        pTxtLatitudeText.setText("N " + locationList.get(0).getLat());
        pTxtLongitudeText.setText("W " + locationList.get(0).getLon());
        // Shows the fetched update date and time as sent, with no time zone conversion.
        pTxtUpdateText.setText(locationList.get(0).getUpDate() + " - " + locationList.get(0).getUpTime());

        Button btnDone = dialog.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the latest location and compares its update day with the day stored on the row. The
     * reply comes later, so this returns what the replies so far have found.
     */
    public boolean updateLocation(String imei, MGetDealerDevices mGetDealerDevices) {
        String token = Resources.getInstance().token;
        // Sends a request and returns at once; the callback below sets the shared flag when the
        // reply comes.
        ApiManager.getInstance(activity).getUpdatedLocationFromIMEI(token, imei,
                new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
                    @Override
                    public void data(RMGetUpdatedLocation rmGetUpdatedLocation) {

                        if (rmGetUpdatedLocation != null) {

                            // The reply also replaces the shared locationList, so a dialog opened
                            // later reads whichever reply came last.
                            locationList = rmGetUpdatedLocation.getData();
                            String latVal = locationList.get(0).getLat();
                            String lonVal = locationList.get(0).getLat();
                            // Dates use a day-month-year pattern with English month names, so time
                            // of day is ignored and two positions from the same day count as
                            // equal.
                            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

                            try {
                                // The row's update date is compared with entry 0 of the reply; if
                                // either fails to parse, the catch leaves the flag as it was.
                                Date rowDate = sdf.parse(mGetDealerDevices.getUpdateDate());
                                Date fetchedDate = sdf.parse(locationList.get(0).getUpDate());
                                if (rowDate.getTime() == fetchedDate.getTime()) {
                                    newerPositionFound[0] = false;
                                } else if (rowDate.getTime() > fetchedDate.getTime()) {
                                    newerPositionFound[0] = false;
                                } else if (rowDate.getTime() <= fetchedDate.getTime()) {
                                    newerPositionFound[0] = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void error(String mError) {
                        if (mError != null) {
                            System.out.println("Error is not null !!");
                        }
                    }
                });

        // Returns the flag as set by earlier replies, since this call's own reply has not arrived
        // yet.
        return newerPositionFound[0];
    }

    public void getInformation(String imei) {
        progress_circular.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        // Fetches details for one device; its reply carries customer, vehicle, attachment and
        // address parts besides the location.
        ApiManager.getInstance(activity).getUpdatedLocationFromIMEI(token, imei,
                new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
                    @Override
                    public void data(RMGetUpdatedLocation rmGetUpdatedLocation) {

                        if (rmGetUpdatedLocation != null) {

                            locationList = rmGetUpdatedLocation.getData();
                            // Only entry 0 of the reply is used for the details dialog.
                            customerInfo = locationList.get(0).getCustomer_info();
                            vehicleInfo = locationList.get(0).getVehicle_info();
                            attachments = locationList.get(0).getAttachment();
                            address = locationList.get(0).getAddress();

                            // The spinner is hidden after the dialog is built, so it stays up
                            // while the dialog is filled.
                            openInformationDialog(locationList, customerInfo, vehicleInfo, attachments, address);
                            progress_circular.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void error(String mError) {
                        if (mError != null) {
                            System.out.println("Error is not null !!");
                            progress_circular.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void openInformationDialog(List<MGetUpdatedLocation> locationList, CustomerInfo customerInfo, VehicleInfo vehicleInfo, Attachments attachments, Address address) {

        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_detail_info_new);
        TextView txtImeiText = dialog.findViewById(R.id.txtImei);
        TextView txtDeviceNameText = dialog.findViewById(R.id.txtDeviceName);
        // Some views reuse ids from the locate layout; the local names say which value each one
        // shows here.
        TextView txtBatteryText = dialog.findViewById(R.id.txtLattitude);
        TextView txtOwnerNameText = dialog.findViewById(R.id.txtAddress);
        TextView txtRecoveryText = dialog.findViewById(R.id.txtLongitude);
        TextView txtNatureText = dialog.findViewById(R.id.txtNature);
        TextView txtFirstNameText = dialog.findViewById(R.id.txtLastUpdateTime);
        TextView txtLastNameText = dialog.findViewById(R.id.txtLastName);
        TextView txtEmailText = dialog.findViewById(R.id.txtEmail);
        TextView txtPhoneText = dialog.findViewById(R.id.txtPhone);
        TextView txtAddressHomeText = dialog.findViewById(R.id.txtAddressHome);
        TextView txtAddressWorkText = dialog.findViewById(R.id.txtAddressWork);
        TextView txtvin = dialog.findViewById(R.id.txtvin);
        TextView txtmake = dialog.findViewById(R.id.txtmake);
        TextView txtModel = dialog.findViewById(R.id.txtModel);
        TextView txtyear = dialog.findViewById(R.id.txtyear);
        TextView txtcolor = dialog.findViewById(R.id.txtcolor);
        TextView txtlicensePlate = dialog.findViewById(R.id.txtlicensePlate);
        TextView txtimage = dialog.findViewById(R.id.txtimage);
        TextView txtpdf = dialog.findViewById(R.id.txtpdf);
        TextView txthome = dialog.findViewById(R.id.txthome);
        TextView txthomelat = dialog.findViewById(R.id.txtHomeLat);
        TextView txthomelon = dialog.findViewById(R.id.txtHomeLon);
        TextView txtwork = dialog.findViewById(R.id.txtwork);
        TextView txtworklat = dialog.findViewById(R.id.txtworkLat);
        TextView txtworklon = dialog.findViewById(R.id.txtworkLon);

        Button btnDone = dialog.findViewById(R.id.btnDone);

        Button btnEdit = dialog.findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit passes the same four values as the locate dialog, here all taken from
                // fetched entry 0.
                Intent i = new Intent(getActivity(), EditFormActivity.class);
                i.putExtra("DeviceName", locationList.get(0).getDevName());
                i.putExtra("Name", locationList.get(0).getOwnerName());
                i.putExtra("Address", locationList.get(0).getAddress_location());
                i.putExtra("Imei", locationList.get(0).getImei());
                startActivity(i);
                dialog.dismiss();
            }
        });

        txtImeiText.setText(locationList.get(0).getImei());
        txtDeviceNameText.setText(locationList.get(0).getDevName());
        txtOwnerNameText.setText(locationList.get(0).getOwnerName());
        // Any recovery value other than "0" shows "Yes".
        if (locationList.get(0).getRecovery().equals("0")) {
            txtRecoveryText.setText("No");
        } else {
            txtRecoveryText.setText("Yes");
        }
        // Shows model and nature together in parentheses, for example "(X1 - Wired)".
        txtNatureText.setText("(" + locationList.get(0).getProduct_model() + " - " + locationList.get(0).getProduct_nature() + ")");
        txtFirstNameText.setText(customerInfo.getFirst_name());
        txtLastNameText.setText(customerInfo.getLast_name());
        txtEmailText.setText(customerInfo.getEmail());
        txtPhoneText.setText(customerInfo.getPhone());
        txtAddressHomeText.setText(customerInfo.getAddress_home());
        txtAddressWorkText.setText(customerInfo.getAddress_work());
        txtvin.setText(vehicleInfo.getVin());
        txtmake.setText(vehicleInfo.getMake());
        txtModel.setText(vehicleInfo.getModel());
        txtyear.setText(vehicleInfo.getYear());
        txtcolor.setText(vehicleInfo.getColor());
        txtlicensePlate.setText(vehicleInfo.getLicense_plate());
        txtimage.setText(attachments.getImages());
        txtpdf.setText(attachments.getPdf());
        txthome.setText(address.getHome());
        txthomelat.setText(address.getHome_lat());
        txthomelon.setText(address.getHome_lon());
        txtwork.setText(address.getWork());
        txtworklat.setText(address.getWork_lat());
        txtworklon.setText(address.getWork_lon());

        // An empty battery value shows "10%". Device types "2" and "3" report a percentage, which
        // is used as is. Other types report volts, scaled against 4.5 V: 3.6 V is 80% and shows
        // "80%". Every value goes to the top of its ten-wide band, so 10.5 shows "20%", and values
        // above 90 show "100%".
        if (!locationList.get(0).getBattery().equals("")) {
            double battery = Double.parseDouble(locationList.get(0).getBattery());
            if (locationList.get(0).getDevice_type().equals("2") || locationList.get(0).getDevice_type().equals("3")) {

                if (battery >= 0 && battery <= 10) {
                    txtBatteryText.setText("10%");
                } else if (battery > 10 && battery <= 20) {
                    txtBatteryText.setText("20%");
                } else if (battery > 20 && battery <= 30) {
                    txtBatteryText.setText("30%");
                } else if (battery > 30 && battery <= 40) {
                    txtBatteryText.setText("40%");
                } else if (battery > 40 && battery <= 50) {
                    txtBatteryText.setText("50%");
                } else if (battery > 50 && battery <= 60) {
                    txtBatteryText.setText("60%");
                } else if (battery > 60 && battery <= 70) {
                    txtBatteryText.setText("70%");
                } else if (battery > 70 && battery <= 80) {
                    txtBatteryText.setText("80%");
                } else if (battery > 80 && battery <= 90) {
                    txtBatteryText.setText("90 %");
                } else if (battery > 90) {
                    txtBatteryText.setText("100%");
                }
            } else {
                // Battery voltage as a share of 4.5 V
                double percentage = (battery / 4.5) * 100;
                if (percentage >= 0 && percentage <= 10) {
                    txtBatteryText.setText("10%");
                } else if (percentage > 10 && percentage <= 20) {
                    txtBatteryText.setText("20%");
                } else if (percentage > 20 && percentage <= 30) {
                    txtBatteryText.setText("30%");
                } else if (percentage > 30 && percentage <= 40) {
                    txtBatteryText.setText("40%");
                } else if (percentage > 40 && percentage <= 50) {
                    txtBatteryText.setText("50%");
                } else if (percentage > 50 && percentage <= 60) {
                    txtBatteryText.setText("60%");
                } else if (percentage > 60 && percentage <= 70) {
                    txtBatteryText.setText("70%");
                } else if (percentage > 70 && percentage <= 80) {
                    txtBatteryText.setText("80%");
                } else if (percentage > 80 && percentage <= 90) {
                    txtBatteryText.setText("90%");
                } else if (percentage > 90) {
                    txtBatteryText.setText("100%");
                }

            }
        } else
            txtBatteryText.setText("10%");

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called with the search text; an empty text restores the full list and any other text shows
     * devices whose IMEI, owner name or device name contains it, ignoring case.
     */
    public void setFilteredData(String text) {

        System.out.println("This is search text: " + text);

        // Cleared first so each call starts from no matches rather than adding to the previous
        // result.
        filteredDealerDevicesList.clear();
        final int length = text.length();

        if (length == 0) {
            isFilterEnabled = false;

            VehicleListRecyclerViewClickListener mVehicleListRecyclerViewClickListener = setListItemClickListener();
            customAdapter = new VehicleListAdapter(dealerDevicesList, mVehicleListRecyclerViewClickListener, getActivity());
            recyclerView.setAdapter(customAdapter);

        } else {
            isFilterEnabled = true;

            // Pattern.quote makes the text match literally, so characters such as "." or "+" are
            // not read as regex syntax; "gab" matches an owner named "Gabe".
            Pattern ptrn = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE);
            MGetDealerDevices dealerDevices;

            for (int i = 0; i < dealerDevicesList.size(); i++) {
                dealerDevices = dealerDevicesList.get(i);

                // The checks are chained with else-if, so a device matching in several fields is
                // added once, and matches keep their order from the full list.
                if (ptrn.matcher(dealerDevices.getImei()).find()) {
                    filteredDealerDevicesList.add(dealerDevicesList.get(i));
                } else if (ptrn.matcher(dealerDevices.getOwnerName()).find()) {
                    filteredDealerDevicesList.add(dealerDevicesList.get(i));
                } else if (ptrn.matcher(dealerDevices.getDeviceName()).find()) {
                    filteredDealerDevicesList.add(dealerDevicesList.get(i));
                }
            }

            // A new adapter on the filtered list pairs with isFilterEnabled being true, so clicked
            // positions index into filteredDealerDevicesList.
            VehicleListRecyclerViewClickListener mVehicleListRecyclerViewClickListener = setListItemClickListener();
            customAdapter = new VehicleListAdapter(filteredDealerDevicesList, mVehicleListRecyclerViewClickListener, getActivity());
            recyclerView.setAdapter(customAdapter);
        }
    }

    @Override
    public void onSuccessToken(String token) {
        // After a token refresh succeeds, the device list request is sent again.
        getDealerDevices();
    }

    @Override
    public void onFailureToken(String message) {
        // A failed refresh only shows its message, and the list stays as it was.
        alert.error(activity, message);
    }


    public void showCustomDialog(MGetDealerDevices data) {

        Dialog dialog = new Dialog(getContext());
        // The title bar is removed before setContentView, since window features must be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // The back button closes the dialog but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.dialog_warning);

        TextView txtItem = dialog.findViewById(R.id.txtItem5);
        TextView txtTime = dialog.findViewById(R.id.txtItem);

        // The warning text comes from GlobalFunctions.getWarnings applied to the row's warning
        // value, with the warning time shown beside it.
        txtItem.setText(GlobalFunctions.getInstance().getWarnings(data.getWarning()));
        txtTime.setText(data.getWarning_time());


        Window window = dialog.getWindow();
        if (window != null) {
            // Full screen width, height fitted to content, centred, with a transparent background
            // resource behind the layout.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.appTransparentColor);
            window.setGravity(Gravity.CENTER);
        }

        dialog.show();
    }

    public void temperatureDialog(MGetDealerDevices data) {

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Shows up to three temperatures and one humidity reading from the list row, hiding each
        // block whose value is an empty string.
        dialog.setContentView(R.layout.dialog_temp);

        TextView temp1Value = dialog.findViewById(R.id.temp1Tv2);
        TextView temp1Time = dialog.findViewById(R.id.temp1Tv3);
        TextView temp2Value = dialog.findViewById(R.id.temp2Tv2);
        TextView temp2Time = dialog.findViewById(R.id.temp2Tv3);
        TextView temp3Value = dialog.findViewById(R.id.temp3Tv2);
        TextView temp3Time = dialog.findViewById(R.id.temp3Tv3);
        TextView temp4Value = dialog.findViewById(R.id.temp4Tv2);
        TextView temp4Time = dialog.findViewById(R.id.temp4Tv3);

        ImageView temp1Iv = dialog.findViewById(R.id.temp1Iv);
        ImageView temp2Iv = dialog.findViewById(R.id.temp2Iv);
        ImageView temp3Iv = dialog.findViewById(R.id.temp3Iv);
        ImageView temp4Iv = dialog.findViewById(R.id.temp4Iv);

        ConstraintLayout layoutTemp1 = dialog.findViewById(R.id.layoutTemp1);
        ConstraintLayout layoutTemp2 = dialog.findViewById(R.id.layoutTemp2);
        ConstraintLayout layoutTemp3 = dialog.findViewById(R.id.layoutTemp3);
        ConstraintLayout layoutTemp4 = dialog.findViewById(R.id.layoutTemp4);

        if (data.getTemperature().equals("")) {
            layoutTemp1.setVisibility(View.GONE);
        } else {
            // The value is read as Celsius; a non-numeric string throws NumberFormatException.
            double temp1ToF = Double.parseDouble(data.getTemperature());
            // Fahrenheit keeps up to two decimals, rounding half up, and drops trailing zeros.
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.HALF_UP);
            double temp1F = (temp1ToF * 1.8) + 32;
            // Celsius prints through double to string, so 25 shows "25.0°C / 77°F" and 36.6 shows
            // "36.6°C / 97.88°F".
            temp1Value.setText(temp1ToF + "°C / " + df.format(temp1F) + "°F");
            temp1Time.setText(data.getTemp1_time());

            setTempImage(temp1ToF, temp1Iv);

        }

        if (data.getTemperature2().equals("")) {
            layoutTemp2.setVisibility(View.GONE);
        } else {
            // The second and third sensors follow the same steps as the first, each with its own
            // time text.
            double temp2ToF = Double.parseDouble(data.getTemperature2());
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.HALF_UP);
            double temp2F = (temp2ToF * 1.8) + 32;
            temp2Value.setText(temp2ToF + "°C / " + df.format(temp2F) + "°F");
            temp2Time.setText(data.getTemp2_time());

            setTempImage(temp2ToF, temp2Iv);
        }

        if (data.getTemperature3().equals("")) {
            layoutTemp3.setVisibility(View.GONE);
        } else {
            double temp3ToF = Double.parseDouble(data.getTemperature3());
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.HALF_UP);
            double temp3F = (temp3ToF * 1.8) + 32;
            temp3Value.setText(temp3ToF + "°C / " + df.format(temp3F) + "°F");
            temp3Time.setText(data.getTemp3_time());

            setTempImage(temp3ToF, temp3Iv);
        }

        if (data.getHumidity().equals("")) {
            layoutTemp4.setVisibility(View.GONE);
        } else {
            // Humidity shows as the raw text followed by " %", and the parsed number picks its
            // icon with the same bands as the temperatures.
            double temp4ToPercent = Double.parseDouble(data.getHumidity());
            temp4Value.setText(data.getHumidity() + " %");
            temp4Time.setText(data.getHumidity_time());

            setTempImage(temp4ToPercent, temp4Iv);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // Same window setup as the warning dialog: full width, height fitted to content,
            // centred on a transparent background.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.appTransparentColor);
            window.setGravity(Gravity.CENTER);
        }

        dialog.show();
    }

    /**
     * Picks one of nine icons by value: 0 or below, then bands ending at 20, 40, 50, 60, 70, 80
     * and 90, each starting just above the end of the one before, and finally above 90. A null
     * value throws on unboxing.
     */
    private void setTempImage(Double tempValue, ImageView imageView) {
        if (tempValue <= 0.00) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp1));
        } else if (tempValue > 0 && tempValue <= 20) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp2));
        } else if (tempValue > 20 && tempValue <= 40) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp3));
        } else if (tempValue > 40 && tempValue <= 50) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp4));
        } else if (tempValue > 50 && tempValue <= 60) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp5));
        } else if (tempValue > 60 && tempValue <= 70) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp6));
        } else if (tempValue > 70 && tempValue <= 80) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp7));
        } else if (tempValue > 80 && tempValue <= 90) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp8));
        } else if (tempValue > 90) {
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_temp9));
        }
    }
}
