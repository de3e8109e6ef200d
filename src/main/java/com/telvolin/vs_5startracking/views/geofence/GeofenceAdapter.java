/*
 * Binds a fixed list of geofences to rows inflated from cell_geofence, each showing the fence name
 * and its radius in metres. The list is held by reference and never changed here, and a null list
 * counts as empty.
 */
package com.telvolin.vs_5startracking.views.geofence;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_5startracking.R;
import com.telvolin.vs_5startracking.models.Geofence.MGeofence;

import java.util.List;

/**
 * One row per geofence: its name and radius.
 */
public class GeofenceAdapter extends RecyclerView.Adapter<GeofenceAdapter.DataObjectHolder> {

    private final List<MGeofence> data;

    public GeofenceAdapter(List<MGeofence> data) {
        this.data = data;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per inflated row, so binding does not search the view tree
         * again.
         */
        final TextView txtFenceName, txtFenceRadius;

        DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            txtFenceName = itemView.findViewById(R.id.txtFenceName);
            txtFenceRadius = itemView.findViewById(R.id.txtFenceRadius);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_geofence, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        holder.txtFenceName.setText(data.get(position).getFenceName());
        // The radius is joined to the text as the model returns it. For example, a radius of 500
        // shows as "Radius: 500 m".
        holder.txtFenceRadius.setText("Radius: " + data.get(position).getRadius() + " m");
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
