/*
 * Shows a list of Profile records as rows, one row per list element, using the notification row
 * layout. RecyclerView first calls onCreateViewHolder, which inflates a row and caches its five
 * text views in a DownloadViewHolder. It then calls onBindViewHolder, which casts the holder back
 * and fills it from the Profile at that position. The adapter keeps the caller's list object, so
 * rows follow whatever the owner adds or clears once it notifies the adapter. Tapping a row opens
 * the notification detail screen with the row position and a type of 3.
 */
package com.veltebex.bjp_dms.downloads;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Profile;
import com.veltebex.bjp_dms.notification.NotificationDetailActivity;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {
    /**
     * Same list object the caller passed in; the adapter only reads it.
     */
    private List<Profile> items;
    Context context;

    public DownloadAdapter(Context context, List<Profile> items) {
        this.items = items;
        this.context = context;


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * attachToRoot is false so that RecyclerView, not the parent, attaches the row when it lays it
     * out.
     */
    public DownloadViewHolder createDownloadViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifiacation, parent, false);
        DownloadViewHolder downloadViewHolder = new DownloadViewHolder(v);
        return downloadViewHolder;
    }

    /**
     * Holds the row's text views so that binding does not repeat the findViewById lookups for
     * recycled rows.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView, descriptionView, timeView, cityView,dateView;


        public DownloadViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            dateView = (TextView) rootView.findViewById(R.id.textview_date);
            descriptionView = (TextView) rootView.findViewById(R.id.textview_description);
            nameView = (TextView) rootView.findViewById(R.id.textview_namee);
            cityView = (TextView) rootView.findViewById(R.id.textview_cityy);
            timeView = (TextView) rootView.findViewById(R.id.textview_time);


        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDownloadViewHolder(parent, viewType);
    }

    /**
     * Field mapping: name, city, document type into the description view, phone into the time
     * view, and date into the date view. The click listener is replaced on every bind, so a
     * recycled row carries the position it was last bound to.
     */
    public void bindDownloadViewHolder(final DownloadViewHolder holder, final int position) {
        final TextView dateView = holder.dateView;
        final TextView descriptionView = holder.descriptionView;
        final TextView timeView = holder.timeView;
        final TextView nameView = holder.nameView;

        final TextView cityView = holder.cityView;

        nameView.setText(items.get(position).getName());
        cityView.setText(items.get(position).getCity());
        descriptionView.setText(items.get(position).getDocumentType());
        timeView.setText(items.get(position).getPhone());
        dateView.setText(items.get(position).getDate());


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotificationDetailActivity.class);
                intent.putExtra("position", position);
                // The event adapter sends 1 here instead, so this value tells apart the lists the
                // position could index.
                intent.putExtra("type", 3);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindDownloadViewHolder((DownloadViewHolder) holder, position);
    }
}
