/*
 * Shows a list of Device entries in a RecyclerView, one inflated row per entry, and reports taps
 * on a row's device-name text by adapter position. The adapter passes its current listener into
 * each holder when the holder is created. setOnItemChildClickListener should therefore be called
 * before rows are first laid out, because holders created earlier keep the listener they were
 * given. The list is kept by reference, and its size gives the row count.
 */
package com.zenreren.useraccount.nopassword.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.useraccount.R;
import com.zenreren.useraccount.nopassword.bean.Device;

import java.util.List;

public class NotCurrentDeviceAdapter1 extends RecyclerView.Adapter<NotCurrentDeviceAdapter1.VH> {
    private OnItemChildClickListener onItemChildClickListener;
    private List<Device> data;

    public NotCurrentDeviceAdapter1(List<Device> data) {
        this.data = data;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.useraccount_item_not_current_device, parent, false);
        return new VH(view, onItemChildClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Each bind replaces the name text and the click listener, so a recycled holder never
        // keeps the previous device's values.
        holder.initData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private OnItemChildClickListener onItemChildClickListener;

        public VH(@NonNull View itemView, OnItemChildClickListener onItemChildClickListener) {
            super(itemView);
            this.onItemChildClickListener = onItemChildClickListener;
        }

        private void initData(Device device) {
            TextView tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceName.setText(device.getDeviceName());
            tvDeviceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // stays correct after items shift. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    if (onItemChildClickListener != null)
                        onItemChildClickListener.onItemChildClick(getBindingAdapterPosition());
                }
            });
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(int position);
    }
}
