/*
 * Shows a list of Page records as rows built from the notification row layout, one row per list
 * element. onCreateViewHolder inflates a row and caches its five text views in an EventViewHolder,
 * and onBindViewHolder casts the holder back and fills it from the Page at that position. The list
 * is the caller's own object, so the rows change only after the owner modifies the list and
 * notifies the adapter. Tapping a row opens the notification detail screen with the row position
 * and a type of 1.
 */
package com.veltebex.bjp_dms.event;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Page;
import com.veltebex.bjp_dms.notification.NotificationDetailActivity;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter {
    /**
     * Same list object the caller passed in; the adapter only reads it.
     */
    private List<Page> items;
    Context context;

    public EventAdapter(Context context, List<Page> items) {
        this.items = items;
        this.context = context;


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public EventViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifiacation, parent, false);
        EventViewHolder eventViewHolder = new EventViewHolder(v);
        return eventViewHolder;
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView, descriptionView, timeView, cityView, dateView;


        public EventViewHolder(View itemView) {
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
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEventViewHolder(parent, viewType);
    }


    /**
     * Title goes into the name view, and city, description, time and date each go into the view of
     * the same name. The listener is recreated on each bind, so a recycled row reports its latest
     * position.
     */
    public void bindEventViewHolder(final EventViewHolder holder, final int position) {
        final TextView dateView = holder.dateView;
        final TextView descriptionView = holder.descriptionView;
        final TextView timeView = holder.timeView;
        final TextView nameView = holder.nameView;

        final TextView cityView = holder.cityView;

        nameView.setText(items.get(position).getTitle());
        cityView.setText(items.get(position).getCity());
        descriptionView.setText(items.get(position).getDescription());
        timeView.setText(items.get(position).getTime());
        dateView.setText(items.get(position).getDate());


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotificationDetailActivity.class);
                intent.putExtra("position", position);
                // The download adapter sends 3 here instead, so this value tells apart the lists
                // the position could index.
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindEventViewHolder((EventViewHolder) holder, position);
    }
}
