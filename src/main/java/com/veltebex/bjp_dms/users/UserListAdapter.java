/*
 * Adapter for a RecyclerView of Meta staff users. onCreateViewHolder hands off to
 * createUserHolder, which inflates one row and looks up its child views once. onBindViewHolder
 * then fills those views from the Meta at that position. The list given to the constructor is
 * kept, not copied, so it sets both the row count and what each row shows. The shared ImageLoader
 * is read when the adapter is built, so AppController must already be created.
 */
package com.veltebex.bjp_dms.users;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Meta;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.CircularNetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds staff users (Meta) to member_list_item rows. Tapping a row opens UserDetailActivity with
 * that row's position.
 */
public class UserListAdapter extends RecyclerView.Adapter {

    /**
     * The constructor always replaces this empty list with the caller's list.
     */
    List<Meta> items = new ArrayList<>();
    /**
     * Shared app-wide loader, so a photo already in its memory cache is not fetched again.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Context context;


    public class UserViewHolder extends RecyclerView.ViewHolder {
        CircularNetworkImageView photoView;
        TextView levelText;
        TextView nameText;
        TextView mobileText;
        RelativeLayout verifiedBadge;
        View rootView;


        public UserViewHolder(View itemView) {

            super(itemView);

            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.name);
            photoView = (CircularNetworkImageView) itemView.findViewById(R.id.image);
            // R.id.district holds the mobile number in this layout.
            mobileText = (TextView) itemView.findViewById(R.id.district);
            verifiedBadge = (RelativeLayout) itemView.findViewById(R.id.verified);
            levelText = (TextView) itemView.findViewById(R.id.level);

        }
    }

    public UserListAdapter(Context context, List<Meta> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public UserViewHolder createUserHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_list_item, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because every holder here comes from createUserHolder.
        bindUserView((UserViewHolder) viewHolder, position);
    }

    public void bindUserView(final UserViewHolder holder, final int position) {
        final Meta user = items.get(position);

        holder.nameText.setText(user.getFullName());
        holder.mobileText.setText(user.getMobile());
        // Position, then department, joined with a comma when both are known.
        holder.levelText.setText("");
        // The text is cleared before this because holders are recycled, and the append below would
        // otherwise add to the previous row's text.
        if (user.getPosition() != null) {
            holder.levelText.setText(user.getPosition().getName());
        }
        if (user.getDepartment() != null) {
            // For position "Secretary" and department "Finance" this gives "Secretary,Finance";
            // with no position it gives "Finance".
            holder.levelText.append((user.getPosition() != null ? "," : "") + user.getDepartment().getName());
        }
        // Set before setImageUrl so the placeholder shows while loading, when the URL is null or
        // empty, and when loading fails.
        holder.photoView.setDefaultImageResId(R.drawable.bjp_placeholder);
        holder.photoView.setErrorImageResId(R.drawable.bjp_placeholder);
        holder.photoView.setImageUrl(user.getImageUrl(), imageLoader);
        // Staff users carry no verified mark.
        holder.verifiedBadge.setVisibility(View.GONE);

        // A new listener on every bind, so a recycled row opens the item it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, UserDetailActivity.class);
                // UserDetailActivity uses this position as an index into UserListActivity.members,
                // the list this adapter shows.
                i.putExtra("position", position);
                context.startActivity(i);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

}
