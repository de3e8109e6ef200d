/*
 * Turns a list of MLowBattery records into rows of cell_low_battery, with one row per record. Each
 * row shows the IMEI, time and battery text. Rows alternate between two background tints. The
 * context is used only to resolve colour resources, and getItemCount treats a null list as empty.
 */
package com.telvolin.vs_5startracking.views.Reports.BatteryDeviceList;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.models.Reports.LowBattery.MLowBattery;

import java.util.List;

public class LowBatteryAdapter extends RecyclerView.Adapter<LowBatteryAdapter.DataObjectHolder> {


    /**
     * Stores the caller's list by reference, not a copy, so later changes to it appear only after
     * the adapter is notified.
     */
    private List<MLowBattery> data;
    private Context context;

    public class DataObjectHolder extends RecyclerView.ViewHolder {


        public TextView txtImei;
        public TextView txtTime;
        public TextView txtBattery;
        public LinearLayout linearLayout4;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);

            // The IMEI, time and battery go into the date, time and status views.
            txtImei = itemView.findViewById(R.id.date);
            txtTime = itemView.findViewById(R.id.time);
            txtBattery = itemView.findViewById(R.id.status);
            linearLayout4 = itemView.findViewById(R.id.linearLayout4);

        }
    }

    public LowBatteryAdapter(List<MLowBattery> data, Context context) {
        this.data = data;
        this.context=context;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_low_battery, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {

        // Each getter's value goes straight into setText, so whatever text the record holds is
        // shown as is.
        holder.txtImei.setText(data.get(position).getImei());
        holder.txtTime.setText(data.get(position).getcTime());
        holder.txtBattery.setText(data.get(position).getBattery());

        // Alternate row background tint
        int pos = position + 1;
        if (pos % 2 == 1) {
            holder.linearLayout4.getBackground().setColorFilter(ContextCompat.getColor(context,R.color.appblueOpp), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.linearLayout4.getBackground().setColorFilter(ContextCompat.getColor(context,R.color.darkBlueColor), PorterDuff.Mode.MULTIPLY);
        }

    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list makes RecyclerView draw nothing instead of calling size on
        // null.
        return data == null ? 0 : data.size();
    }

}
