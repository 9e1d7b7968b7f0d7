/*
 * Binds Page entries from a list into rows of the notification layout, and opens the detail screen
 * when a row is tapped. onCreateViewHolder and onBindViewHolder hand off to the typed create and
 * bind methods. Binding copies title, city, description, time and date into the row's text views.
 * It also sets a click listener that passes the row position together with type 2, which
 * NotificationDetailActivity uses to read the entry from NotificationActivity.notifications. The
 * list is held by reference, so the row count and content follow changes its owner makes.
 */
package com.veltebex.bjp_dms.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Page;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so getItemCount reads the owner's current size.
     */
    private List<Page> items;
    Context context;
    /**
     * Looks up the five text views once per inflated row, so binding a recycled row does no view
     * searches.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {


        TextView nameText,cityText,dateText,descriptionText,timeText;
        View rootView;
        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            dateText = (TextView) itemView.findViewById(R.id.textview_date);
            descriptionText = (TextView) itemView.findViewById(R.id.textview_description);
            nameText = (TextView) itemView.findViewById(R.id.textview_namee);
            cityText = (TextView) itemView.findViewById(R.id.textview_cityy);
            timeText = (TextView) itemView.findViewById(R.id.textview_time);
        }
    }

    public NotificationAdapter( Context context,  List<Page> items) {
        this.items = items;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    public NotificationViewHolder createNotificationViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notifiacation, viewGroup, false);
        return new NotificationViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindNotificationViewHolder((NotificationViewHolder) viewHolder, i);
    }
    /**
     * Each call replaces the row's texts and click listener, so a recycled row shows only the
     * entry at the new position.
     */
    public void bindNotificationViewHolder(NotificationViewHolder viewHolder, final int position) {
        TextView nameText,descriptionText,timeText,dateText, cityText;
         nameText = viewHolder.nameText;
         descriptionText = viewHolder.descriptionText;
         timeText = viewHolder.timeText;
         dateText = viewHolder.dateText;
         cityText = viewHolder.cityText;
        nameText.setText(items.get(position).getTitle());
        cityText.setText(items.get(position).getCity());
        descriptionText.setText(items.get(position).getDescription());
        timeText.setText(items.get(position).getTime());
        // Concatenation with an empty string turns the date into a String; a null date object
        // shows as the text "null".
        dateText.setText(""+items.get(position).getDate());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotificationDetailActivity.class);
                // The position is captured when the row is bound, and the detail screen uses it as
                // an index into the shared notifications list. That list must still hold the same
                // order when the row is tapped.
                intent.putExtra("position",position) ;
                intent.putExtra("type", 2);
                context.startActivity(intent);
            }
        });

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createNotificationViewHolder(parent, viewType);
    }
}
