/*
 * A RecyclerView adapter that turns each FacebookItem into a "tweeterfeeds" row with a name, a
 * text and an image. onCreateViewHolder delegates to inflateViewHolder. onBindViewHolder casts to
 * FacebookViewHolder and delegates to bindItem, and the item count is the list size. It reads the
 * caller's list directly, so later edits to that list show up at the next bind.
 */
package com.veltebex.bjp_dms.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;

import java.util.ArrayList;

public class FacebookFeedAdapter extends RecyclerView.Adapter {

    /**
     * The list passed to the constructor is stored as is and read by getItemCount and bindItem.
     */
    private ArrayList<FacebookItem> items;

    /* Constructor */
    public FacebookFeedAdapter(Context context,ArrayList<FacebookItem> items) {
        this.items = items;
        this.context = context;
    }

    /* Holds the views of one feed item */
    public class FacebookViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameText, postText;

        ImageView iconView;

        View rootView;

        public FacebookViewHolder(View itemView)
        {
            super(itemView);

            this.rootView = itemView;

            nameText = (TextView) itemView.findViewById(R.id.text_view_name);

            iconView = (ImageView) itemView.findViewById(R.id.image_icon);

            postText = (TextView) itemView.findViewById(R.id.text_view__post_Mla);
        }
    }

    Context context;


    @Override
    public int getItemCount() {
        return items.size();
    }

    /* Inflate item view from layout xml */
    public FacebookFeedAdapter.FacebookViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tweeterfeeds, parent, false);

        return new FacebookFeedAdapter.FacebookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FacebookViewHolder instances.
        bindItem((FacebookViewHolder) holder, position);
    }
    /* Fetch data for the item at the given position and set it to the views */
    public void bindItem(final FacebookViewHolder holder, final int position) {

        TextView nameText = holder.nameText;
        ImageView iconView = holder.iconView;

        TextView postText = holder.postText;

        nameText.setText(items.get(position).getName());
        postText.setText(items.get(position).getText());
        iconView.setImageResource(items.get(position).getImage());
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("TAG", "page: " + position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

}
