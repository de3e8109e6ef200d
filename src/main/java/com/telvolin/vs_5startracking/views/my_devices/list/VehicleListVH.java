/*
 * Finds a device row's views once when the row is inflated and exposes them as fields that the
 * adapter writes on every bind. Clicks on the six action tiles, the activation button and the
 * sensor and warning icons all go to one listener. Each handler first stores a fixed tag from 0 to
 * 8 on the clicked view, so the listener tells the control apart by tag and the row by position.
 */
package com.telvolin.vs_5startracking.views.my_devices.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvolin.vs_5startracking.R;

public class VehicleListVH extends RecyclerView.ViewHolder {

    private final VehicleListRecyclerViewClickListener mListener;
    /**
     * Field names differ from the layout ids: txtDeviceName to txtImei come from txtItem1 to
     * txtItem5, item9 comes from textView4 and item10 from textView8.
     */
    public TextView txtDeviceName, txtOwnerName, txtDate, txtTime, txtImei,item9,item10;
    public Button activeBtn;
    ConstraintLayout constraintLayout;
    public ImageView imageStatus, image2,imageWarning,imageTemp;
    public ProgressBar progressBar;
    public LinearLayout linearLayoutLocate,linearLayoutMap,linearLayoutRecovery,linearLayoutGeofence,linearLayoutInfo,linearLayoutCommand;
    public MaterialCardView materialCardView;

    public VehicleListVH(View itemView, VehicleListRecyclerViewClickListener listener) {
        super(itemView);

        this.mListener = listener;
        constraintLayout = itemView.findViewById(R.id.parentLayout);
        txtDeviceName = itemView.findViewById(R.id.txtItem1);
        txtOwnerName = itemView.findViewById(R.id.txtItem2);
        txtDate = itemView.findViewById(R.id.txtItem3);
        txtTime = itemView.findViewById(R.id.txtItem4);
        txtImei = itemView.findViewById(R.id.txtItem5);
        item9 = itemView.findViewById(R.id.textView4);
        item10 = itemView.findViewById(R.id.textView8);
        progressBar = itemView.findViewById(R.id.progressBar);
        activeBtn = itemView.findViewById(R.id.activeBtn);
        // The status light is bound to id imageWarn, while the warning icon is the separate id
        // imageWarning.
        imageStatus = itemView.findViewById(R.id.imageWarn);
        image2 = itemView.findViewById(R.id.imageView4);
        imageTemp = itemView.findViewById(R.id.imageTemp);
        imageWarning = itemView.findViewById(R.id.imageWarning);
        linearLayoutLocate = itemView.findViewById(R.id.linearLayoutLocate);
        linearLayoutMap = itemView.findViewById(R.id.linearLayoutMap);
        linearLayoutRecovery = itemView.findViewById(R.id.linearLayoutRecovery);
        linearLayoutGeofence = itemView.findViewById(R.id.linearLayoutGeofence);
        // The layout id is spelled linearLayoutinfo, with a lower-case i.
        linearLayoutInfo = itemView.findViewById(R.id.linearLayoutinfo);
        linearLayoutCommand = itemView.findViewById(R.id.linearLayoutCommand);
        materialCardView = itemView.findViewById(R.id.MaterialCard);
        // Runs after every lookup, since each handler is attached to a view found above.
        setOnClickListeners();
    }
    private void setOnClickListeners() {

        linearLayoutLocate.setOnClickListener(view -> {
            // Tags: 0 locate, 1 map, 2 recovery, 3 geofence, 4 info, 5 command, 6 activate button,
            // 7 sensor icon, 8 warning icon. getAdapterPosition returns RecyclerView.NO_POSITION
            // (-1) while the row has no adapter position, and that value is passed on as is.
            view.setTag(0);
            mListener.onClick(view, getAdapterPosition());
        });

        linearLayoutMap.setOnClickListener(view -> {
            view.setTag(1);
            mListener.onClick(view, getAdapterPosition());
        });
        linearLayoutRecovery.setOnClickListener(view -> {
            view.setTag(2);
            mListener.onClick(view, getAdapterPosition());
        });
        linearLayoutGeofence.setOnClickListener(view -> {
            view.setTag(3);
            mListener.onClick(view, getAdapterPosition());
        });
        linearLayoutInfo.setOnClickListener(view -> {
            view.setTag(4);
            mListener.onClick(view, getAdapterPosition());
        });
        linearLayoutCommand.setOnClickListener(view -> {
            view.setTag(5);
            mListener.onClick(view, getAdapterPosition());
        });

        activeBtn.setOnClickListener(view -> {
            view.setTag(6);
            mListener.onClick(view, getAdapterPosition());
        });

      imageTemp.setOnClickListener(view -> {
          view.setTag(7);
            mListener.onClick(view, getAdapterPosition());
        });

      imageWarning.setOnClickListener(view -> {
          view.setTag(8);
            mListener.onClick(view, getAdapterPosition());
        });


    }



}
