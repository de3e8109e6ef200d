/*
 * Binds installation log records to rows in the installation report list. Each row is inflated
 * from cell_installation_log and shows the record's IMEI, VIN and installed-since value. Rows
 * alternate between two tint colours by position. The item count treats a null list as empty, so
 * callers may pass the server's list without checking it.
 */
package com.telvolin.vs_5startracking.views.Reports.Installation_log;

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
import com.telvolin.vs_5startracking.models.Reports.InstallationLog.MInstallationLog;

import java.util.List;

public class InstallationAdapter extends RecyclerView.Adapter<InstallationAdapter.DataObjectHolder> {

    /**
     * The caller's list is kept as given and may be null; only getItemCount guards against null,
     * which keeps onBindViewHolder from ever being called for a null list.
     */
    private List<MInstallationLog> data;
    /**
     * Needed only to look up the two row colour resources.
     */
    private Context context;

    public InstallationAdapter(List<MInstallationLog> data, Context context){
        this.data = data;
        this.context = context;
    }

    /**
     * Caches the three text views and the tinted container once per inflated row.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder{
        public TextView txtImei, txtVin, txtInstalledSince;
        public LinearLayout linearLayout4;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            // The shared ids date, time and status hold the IMEI, VIN and installed-since text
            // here.
            txtImei = itemView.findViewById(R.id.date);
            txtVin = itemView.findViewById(R.id.time);
            txtInstalledSince = itemView.findViewById(R.id.status);
            linearLayout4 = itemView.findViewById(R.id.linearLayout4);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_installation_log, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        holder.txtImei.setText(data.get(position).getImei());
        holder.txtVin.setText(data.get(position).getvVin());
        holder.txtInstalledSince.setText(data.get(position).getInstalledSince());
        // Row tint alternates: positions 0, 2, 4 give an odd (position+1) and get appblueOpp;
        // positions 1, 3 get darkBlueColor. Both use a MULTIPLY filter on the background.
        if ((position+1) % 2 == 1) {
            holder.linearLayout4.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.appblueOpp), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.linearLayout4.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.darkBlueColor), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so a success response without data renders an empty list
        // rather than failing.
        return data == null ? 0 : data.size();
    }

}
