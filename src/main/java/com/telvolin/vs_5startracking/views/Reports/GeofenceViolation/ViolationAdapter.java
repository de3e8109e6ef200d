/*
 * Binds geofence violation records to rows in the report list. Each row is inflated from
 * cell_geofence_violation and shows the record's created-on time, IMEI and fence name. Rows are
 * tinted in two alternating colours by position. The list passed to the constructor is read
 * directly, and getItemCount calls size() on it, so it must not be null.
 */
package com.telvolin.vs_5startracking.views.Reports.GeofenceViolation;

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
import com.telvolin.vs_5startracking.models.Reports.GeofenceViolation.MGeofenceViolation;

import java.util.List;

public class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.DataObjectHolder> {

    /**
     * The same list object the caller passes in; onBindViewHolder reads it by position and
     * getItemCount uses its size.
     */
    private List<MGeofenceViolation> data;
    /**
     * Used only to resolve the two row colour resources.
     */
    private Context context;

    public ViolationAdapter(List<MGeofenceViolation> data, Context context){
        this.data = data;
        this.context = context;
    }

    /**
     * Holds the row's views, found once per inflated row so rebinding on scroll does not search
     * the layout again.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder{
        public TextView txtCreatedOn, txtImei, txtFence;
        public LinearLayout linearLayout4;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            // The view ids date, time and status hold the created-on, IMEI and fence text
            // respectively.
            txtCreatedOn = itemView.findViewById(R.id.date);
            txtImei = itemView.findViewById(R.id.time);
            txtFence = itemView.findViewById(R.id.status);
            linearLayout4 = itemView.findViewById(R.id.linearLayout4);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_geofence_violation, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        holder.txtCreatedOn.setText(data.get(position).getCreatedOn());
        holder.txtImei.setText(data.get(position).getImei());
        holder.txtFence.setText(data.get(position).getFence());
        // Alternates the row tint: position 0 gives 1 % 2 == 1 and uses appblueOpp, while position
        // 1 gives 2 % 2 == 0 and uses darkBlueColor. MULTIPLY blends the colour with the existing
        // background drawable.
        if ((position+1) % 2 == 1) {
            holder.linearLayout4.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.appblueOpp), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.linearLayout4.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.darkBlueColor), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; GeofenceViolationActivity only builds this adapter after
        // checking that the list is not null.
        return data.size();
    }

}
