/*
 * Binds a list of dealer device records to recycled rows, each showing name, IMEI, owner, the last
 * report date and time, warning and sensor icons, six action tiles, a battery bar and a status
 * light. onBindViewHolder stores the record and holder in the fields mObject and vehicleListVH,
 * then calls configUi, setBattery or setDefaultBattery, and setStatus, which all read those
 * fields, so these helpers act on whichever row was bound last. Within a bind, later steps
 * override earlier ones: configUi sets the base tile state, the recovery and command icons are
 * recoloured, and an expired contract finally greys every tile. setActivate edits a record's
 * activated flag and rebinds all rows.
 */
package com.telvolin.vs_5startracking.views.my_devices.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_5startracking.utilities.GlobalFunctions;
import com.telvolin.vs_5startracking.utilities.SharedPreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference; setActivate writes into its records and getItemCount reads
     * its size.
     */
    private final List<MGetDealerDevices> data;
    /**
     * Record of the row being bound, replaced at the start of every onBindViewHolder and read by
     * the helper methods below.
     */
    MGetDealerDevices mObject;
    private final Context context;
    /**
     * Holder of the row being bound; the helpers write into its views, so calling them outside a
     * bind changes whatever row was bound last.
     */
    VehicleListVH vehicleListVH;
    /**
     * Handed to each new holder so that row clicks go to the caller, not to the adapter.
     */
    private final VehicleListRecyclerViewClickListener mListener;

    public VehicleListAdapter(@NonNull List<MGetDealerDevices> data, VehicleListRecyclerViewClickListener listener, Context context) {
        this.mListener = listener;
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the row's layout params are resolved against it.
        View currentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_vehicle_list_new, parent, false);
        return new VehicleListVH(currentItemView, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both fields must be set here, before any helper below runs.
        mObject = this.data.get(position);
        vehicleListVH = (VehicleListVH) holder;


        // An empty name, owner, date or time is shown as a dash.
        String deviceName = (mObject.getDeviceName().equalsIgnoreCase("")) ? "-" : mObject.getDeviceName();//Device Name
        vehicleListVH.txtDeviceName.setText(deviceName);

        String imeiNumber = mObject.getImei();
        vehicleListVH.txtImei.setText(imeiNumber);

        String username = (mObject.getOwnerName().equalsIgnoreCase("")) ? "-" : mObject.getOwnerName();
        vehicleListVH.txtOwnerName.setText(username);

        String currentDate = (mObject.getRow_date().equalsIgnoreCase("")) ? "-" : mObject.getRow_date();
        // An empty time becomes "-", which fails to parse below, so the catch block then writes
        // "-" into txtTime.
        String time = (mObject.getRow_time().equalsIgnoreCase("")) ? "-" : mObject.getRow_time();

        // The comma separates the date from the converted time in txtTime. An expired contract
        // later replaces this whole text.
        vehicleListVH.txtDate.setText(currentDate + ",");

        //TimeZone
        String timeZoneString = SharedPreferenceHelper.getSharedPreferenceString(context, "time_zone", "");
        // The stored time_zone preference is passed to getDestination, and the result is used as
        // the display zone ID.
        String destTimeZone = GlobalFunctions.getInstance().getDestination(timeZoneString);

        System.out.println("Global time" + destTimeZone + "Server time" + timeZoneString + "time" + time);
        String convertTime;

        try {

            // A 12-hour clock with an AM/PM marker, used both to parse the server time and to
            // format the result.
            String inputFormatTime = "hh:mm:ss aa";

            SimpleDateFormat sdfInputFormat = new SimpleDateFormat(inputFormatTime, Locale.ENGLISH);

            //Getting Server Time and Date zone and formatting it
            sdfInputFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            // Only the time of day is parsed, so the Date falls on the epoch day in New York and
            // both zone offsets are taken for that day. For example, 02:30:00 PM becomes 07:30:00
            // PM for the zone ID UTC.
            Date dateFormatForInput = sdfInputFormat.parse(time);

            //Setting TimeZone
            TimeZone timeZone = TimeZone.getTimeZone(destTimeZone);
            // No locale is given, so the AM/PM text follows the device's default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputFormatTime);
            simpleDateFormat.setTimeZone(timeZone);

            convertTime = simpleDateFormat.format(dateFormatForInput);
            Log.i("Convertedtimezone", time);
            Log.i("Convertedtimezone", convertTime);
            Log.i("Convertedtimezone", imeiNumber);

            vehicleListVH.txtTime.setText(convertTime);

        } catch (Exception e) {
            // Any failure, including an unparsable time, falls back to showing the server time
            // unconverted.
            e.printStackTrace();
            vehicleListVH.txtTime.setText(time);
        }

        // Any non-empty warning text shows the warning icon; a click on that icon carries tag 8 in
        // VehicleListVH.
        if (!mObject.getWarning().equals("")) {
            vehicleListVH.imageWarning.setVisibility(View.VISIBLE);
        } else {
            vehicleListVH.imageWarning.setVisibility(View.GONE);
        }

        // The sensor icon appears when any of the three temperatures or the humidity is non-empty.
        if (!mObject.getTemperature().equals("") || !mObject.getTemperature2().equals("") || !mObject.getTemperature3().equals("") || !mObject.getHumidity().equals("")) {
            vehicleListVH.imageTemp.setVisibility(View.VISIBLE);
        } else {
            vehicleListVH.imageTemp.setVisibility(View.GONE);
        }

        // Only records that are not "Wired" and have activated "0" get the inactive layout; a
        // "Wired" record is laid out as active whatever its activated value.
        if (!mObject.getProduct_nature().equals("Wired") && mObject.getActivated().equals("0")) {
            configUi(false);
        } else {
            configUi(true);
        }

        // Skipped for activated "0", which leaves whichever recovery icon configUi set.
        if (!mObject.getActivated().equals("0")) {
            //Recovery
            if (mObject.getRecovery().equals("1")) {
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.ic_recovery_green));
            } else {
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.ic_recovery));
            }
        }

        //Command
        if (!mObject.getActivated().equals("0")) {
            // The command icon turns green only for device_type "3" with em_locate "1"; otherwise
            // the icon from configUi stays.
            if (mObject.getDevice_type().equals("3")) {
                if (mObject.getEm_locate().equals("1")) {
                    vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.ic_command_green));
                }
            }

        }

        //Battery
        if (!mObject.getDevice_type().equals("2") && !mObject.getDevice_type().equals("3")) {

            // For device types other than "2" and "3", battery holds a voltage, scaled to a
            // percentage against 4.5 V: "3.6" gives 80, which setBattery draws as 80 with
            // progressbar_bg.
            if (!mObject.getBattery().equals("")) {

                Double batteryMaxVolt = 4.5; //4.5V

                double batteryStatus = Double.valueOf(mObject.getBattery());
                double batteryCurrentVolt = (batteryStatus / batteryMaxVolt) * 100;

                setBattery(batteryCurrentVolt);
            } else {
                setDefaultBattery();

            }

        } else {

            // Types "2" and "3" report battery as a percentage already, passed through unchanged.
            if (!mObject.getBattery().equals("")) {

                double batteryStatus = Double.parseDouble(mObject.getBattery());
                setBattery(batteryStatus);
            } else {
                setDefaultBattery();
            }

        }

        //Status
        setStatus();

        Date today = null;
        Date subsDate = null;
        try {

            String dateFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            String formattedDate = sdf.format(Calendar.getInstance().getTime());

            // Formatting now and parsing it back drops the time of day, so today is local midnight
            // and compares with subsDate by whole days.
            today = new SimpleDateFormat(dateFormat).parse(formattedDate);
            subsDate = new SimpleDateFormat(dateFormat).parse(mObject.getSubs_renewal());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A contract counts as expired on its renewal day too; a renewal date that does not parse
        // counts as not expired. This block runs after configUi, so its disabled grey state wins
        // over the active layout.
        if (subsDate != null && (today.after(subsDate) || today.equals(subsDate))) {
            vehicleListVH.txtDate.setText("Contract Expired");
            vehicleListVH.linearLayoutGeofence.setEnabled(false);
            vehicleListVH.linearLayoutCommand.setEnabled(false);
            vehicleListVH.linearLayoutMap.setEnabled(false);
            vehicleListVH.linearLayoutLocate.setEnabled(false);
            vehicleListVH.linearLayoutRecovery.setEnabled(false);
            vehicleListVH.linearLayoutInfo.setEnabled(false);
            vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.ic_location_gray));
            vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.ic_command_gray));
            vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.ic_map_gray));
            vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.ic_report_gray));
            vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.ic_recovery_gray));
            vehicleListVH.linearLayoutInfo.setBackground(context.getResources().getDrawable(R.drawable.ic_info_gray));
            // Rows are recycled; configUi sets txtTime visible or invisible again on the next
            // bind, which undoes this.
            vehicleListVH.txtTime.setVisibility(View.GONE);
        }

        Log.d("today", today.toString());
        Log.d("today", String.valueOf(subsDate));

    }

    /**
     * Sets the enabled state and icons of the six tiles, and the visibility of the text fields,
     * item9, item10 and activeBtn. Disabled tiles do not fire their click listeners, so an
     * inactive row's tiles do nothing while activeBtn is shown. INVISIBLE keeps the hidden views'
     * space, so the row layout does not shift.
     */
    public void configUi(Boolean active) {

        if (active) { //device is active

            // An exact, case-sensitive match that includes the asterisk; the only difference from
            // the other active branch is a disabled, grey command tile.
            if (mObject.getProduct_nature().equals("Wireless*")) {

                vehicleListVH.linearLayoutGeofence.setEnabled(true);
                vehicleListVH.linearLayoutCommand.setEnabled(false);
                vehicleListVH.linearLayoutMap.setEnabled(true);
                vehicleListVH.linearLayoutLocate.setEnabled(true);
                vehicleListVH.linearLayoutRecovery.setEnabled(true);
                vehicleListVH.linearLayoutInfo.setEnabled(true);
                vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.ic_location));
                vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.ic_command_gray));
                vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.ic_map));
                vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.ic_report_new));
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.ic_recovery));
                vehicleListVH.linearLayoutInfo.setBackground(context.getResources().getDrawable(R.drawable.ic_info));

                vehicleListVH.txtDeviceName.setVisibility(View.VISIBLE);
                vehicleListVH.txtOwnerName.setVisibility(View.VISIBLE);
                vehicleListVH.txtDate.setVisibility(View.VISIBLE);
                vehicleListVH.txtTime.setVisibility(View.VISIBLE);
                vehicleListVH.item9.setVisibility(View.VISIBLE);
                vehicleListVH.item10.setVisibility(View.VISIBLE);
                vehicleListVH.activeBtn.setVisibility(View.INVISIBLE);

            } else {
                vehicleListVH.linearLayoutGeofence.setEnabled(true);
                vehicleListVH.linearLayoutCommand.setEnabled(true);
                vehicleListVH.linearLayoutMap.setEnabled(true);
                vehicleListVH.linearLayoutLocate.setEnabled(true);
                vehicleListVH.linearLayoutRecovery.setEnabled(true);
                vehicleListVH.linearLayoutInfo.setEnabled(true);
                vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.ic_location));
                vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.ic_command));
                vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.ic_map));
                vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.ic_report_new));
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.ic_recovery));
                vehicleListVH.linearLayoutInfo.setBackground(context.getResources().getDrawable(R.drawable.ic_info));

                vehicleListVH.txtDeviceName.setVisibility(View.VISIBLE);
                vehicleListVH.txtOwnerName.setVisibility(View.VISIBLE);
                vehicleListVH.txtDate.setVisibility(View.VISIBLE);
                vehicleListVH.txtTime.setVisibility(View.VISIBLE);
                vehicleListVH.item9.setVisibility(View.VISIBLE);
                vehicleListVH.item10.setVisibility(View.VISIBLE);
                vehicleListVH.activeBtn.setVisibility(View.INVISIBLE);

            }

        } else { //device is inactive

            vehicleListVH.linearLayoutGeofence.setEnabled(false);
            vehicleListVH.linearLayoutCommand.setEnabled(false);
            vehicleListVH.linearLayoutMap.setEnabled(false);
            vehicleListVH.linearLayoutLocate.setEnabled(false);
            vehicleListVH.linearLayoutRecovery.setEnabled(false);
            vehicleListVH.linearLayoutInfo.setEnabled(false);
            vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.ic_location_gray));
            vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.ic_command_gray));
            vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.ic_map_gray));
            vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.ic_report_gray));
            vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.ic_recovery_gray));
            vehicleListVH.linearLayoutInfo.setBackground(context.getResources().getDrawable(R.drawable.ic_info_gray));

            vehicleListVH.txtDeviceName.setVisibility(View.INVISIBLE);
            vehicleListVH.txtOwnerName.setVisibility(View.INVISIBLE);
            vehicleListVH.txtDate.setVisibility(View.INVISIBLE);
            vehicleListVH.txtTime.setVisibility(View.INVISIBLE);
            vehicleListVH.item9.setVisibility(View.INVISIBLE);
            vehicleListVH.item10.setVisibility(View.INVISIBLE);
            vehicleListVH.activeBtn.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Writes the new activated value into the record at pos, which must be a valid index, and
     * rebinds every row, so configUi and the other bind steps run again with the new flag.
     */
    public void setActivate(String status, int pos) {

        data.get(pos).setActivated(status);
        notifyDataSetChanged();
    }

    /**
     * Sets the status light in imageStatus from updateDate, read as "d MMM yyyy", and from lat and
     * lon.
     */
    public void setStatus() {
        // Parses Date.toString() output back, only to build currentDateStr for the log below.
        SimpleDateFormat dateToStringFormat = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

        try {

            // Last update date received from API
            Date api_date = inputDateFormat.parse(mObject.getUpdateDate());

            String currentDateStr = new SimpleDateFormat("d MMM yyyy").format(dateToStringFormat.parse(currentDate.toString()));
            // Elapsed milliseconds from local midnight of the update day to now. The integer
            // divisions truncate to whole days, so 3 days 23 hours counts as 3 and stays green,
            // while 4 days turns red.
            long mills = currentDate.getTime() - api_date.getTime();

            long days = mills / 1000 / 60 / 60 / 24;

            System.out.println("Days " + days + " Imei " + mObject.getImei());

            // A position of exactly "0","0" shows orange whatever the age, because it is checked
            // before the age.
            if (mObject.getLat().equals("0") && mObject.getLon().equals("0")) {
                vehicleListVH.imageStatus.setImageResource(R.drawable.ic_orange_light);
            } else if (days > 3) {
                vehicleListVH.imageStatus.setImageResource(R.drawable.ic_red_light);
            } else {
                vehicleListVH.imageStatus.setImageResource(R.drawable.ic_green_light);
            }


            Log.i("Api Date", api_date.toString());
            Log.i("Current Date", currentDateStr);
        } catch (
                Exception e) {
            // If updateDate does not parse, imageStatus is not set during this bind.
            e.printStackTrace();
        }

    }


    /**
     * Draws the same red bar at 10 that setBattery draws for readings from 0 to 10; used when no
     * battery reading is present.
     */
    public void setDefaultBattery() {

        vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_red));
        vehicleListVH.progressBar.setProgress(10);
    }

    /**
     * Rounds up to the top of a ten-wide band: 45 draws 50, and anything above 90 draws 100. The
     * bar is red up to 30, orange from 31 to 70 and uses progressbar_bg above 70.
     */
    public void setBattery(Double batteryStatus) {

        System.out.println("battery " + batteryStatus);

        // Each band includes its upper bound: 10 draws 10 and 10.5 draws 20. A value below 0
        // matches no branch and leaves the bar as it was previously drawn.
        if (batteryStatus >= 0 && batteryStatus <= 10) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_red));
            vehicleListVH.progressBar.setProgress(10);

        } else if (batteryStatus > 10 && batteryStatus <= 20) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_red));
            vehicleListVH.progressBar.setProgress(20);

        } else if (batteryStatus > 20 && batteryStatus <= 30) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_red));
            vehicleListVH.progressBar.setProgress(30);

        } else if (batteryStatus > 30 && batteryStatus <= 40) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_orange));
            vehicleListVH.progressBar.setProgress(40);

        } else if (batteryStatus > 40 && batteryStatus <= 50) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_orange));
            vehicleListVH.progressBar.setProgress(50);

        } else if (batteryStatus > 50 && batteryStatus <= 60) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_orange));
            vehicleListVH.progressBar.setProgress(60);

        } else if (batteryStatus > 60 && batteryStatus <= 70) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_orange));
            vehicleListVH.progressBar.setProgress(70);

        } else if (batteryStatus > 70 && batteryStatus <= 80) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg));
            vehicleListVH.progressBar.setProgress(80);

        } else if (batteryStatus > 80 && batteryStatus <= 90) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg));
            vehicleListVH.progressBar.setProgress(90);

        } else if (batteryStatus > 90) {

            vehicleListVH.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg));
            vehicleListVH.progressBar.setProgress(100);

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
