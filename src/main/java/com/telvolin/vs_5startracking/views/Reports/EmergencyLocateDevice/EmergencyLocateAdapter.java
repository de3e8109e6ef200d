/*
 * Turns a list of MEmergencyLocate records into rows of cell_emergency_locate. Each row shows the
 * created time, IMEI, locate duration and an Active or Inactive label derived from the record's
 * status string. Rows alternate between two tints. The list and context are kept as given, and the
 * context is used only to resolve colours.
 */
package com.telvolin.vs_5startracking.views.Reports.EmergencyLocateDevice;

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
import com.telvolin.vs_5startracking.models.Reports.EmergencyLocate.MEmergencyLocate;

import java.util.List;

public class EmergencyLocateAdapter extends RecyclerView.Adapter<EmergencyLocateAdapter.DataObjectHolder> {


    private List<MEmergencyLocate> data;
    private Context context;

    public class DataObjectHolder extends RecyclerView.ViewHolder {


        public TextView txtCreated;
        public TextView txtImei;
        public TextView txtDuration;
        public TextView txtStatus;
        public LinearLayout linearLayout4;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);

            // Layout ids differ from the data they show: date holds the created time, time holds
            // the IMEI, warning holds the duration and status holds the label.
            txtCreated = itemView.findViewById(R.id.date);
            txtImei = itemView.findViewById(R.id.time);
            txtDuration = itemView.findViewById(R.id.warning);
            txtStatus = itemView.findViewById(R.id.status);
            linearLayout4 = itemView.findViewById(R.id.linearLayout4);

        }
    }

    public EmergencyLocateAdapter(List<MEmergencyLocate> data, Context context) {
        this.data = data;
        this.context=context;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_emergency_locate, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {

        holder.txtCreated.setText(data.get(position).getCreated());
        holder.txtImei.setText(data.get(position).getImei());
        // The duration is converted with toString before display, so any value type can be shown
        // as text.
        holder.txtDuration.setText(data.get(position).getEmLocateDuration().toString());

        // Only the exact string "1" shows Active; any other value, for example "0" or "true",
        // shows Inactive.
        if(data.get(position).getLogEmergencyStatus().equals("1")){
            holder.txtStatus.setText("Active");
        }
        else {
            holder.txtStatus.setText("Inactive");
        }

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
        // A null list counts as zero rows, so an empty or missing response renders an empty list.
        return data == null ? 0 : data.size();
    }
}
