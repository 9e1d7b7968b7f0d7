/*
 * Turns each Article in a shared list into a row with a photo, name, address and area, a pincode
 * and a verified badge. It keeps the list reference it is given, so the owner changes that list
 * and calls notifyDataSetChanged to refresh. Tapping a row starts DetailsActivity with the row's
 * position, which that screen uses as an index into MemberActivity.members. The list passed in
 * must therefore be that same list for the index to match.
 */
package com.veltebex.bjp_dms.viewallMember;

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
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.utility.AppController;
import com.veltebex.bjp_dms.utility.CircularNetworkImageView;
import com.veltebex.bjp_dms.viewallMember.details.DetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter{

    List<Article> items = new ArrayList<>();
    List<Object> objects = new ArrayList<>();
    /**
     * Shared image loader from AppController, used to fetch each row's photo by URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Context context;


    public class MemberViewHolder extends RecyclerView.ViewHolder {
        CircularNetworkImageView photoView;
        TextView levelText;
        TextView nameText;
        TextView districtText;
        RelativeLayout verifiedBadge;
        View rootView;


        public MemberViewHolder(View itemView) {

            super(itemView);

            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.name);
            photoView = (CircularNetworkImageView) itemView.findViewById(R.id.image);
            districtText = (TextView) itemView.findViewById(R.id.district);
            verifiedBadge = (RelativeLayout) itemView.findViewById(R.id.verified);
            levelText = (TextView) itemView.findViewById(R.id.level);

        }
    }

    public MemberAdapter(Context context, List<Article> items) {
        // Stored as is, not copied; this replaces the field's initial empty list.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every row is inflated from member_list_item, whatever viewType is.
     */
    public MemberViewHolder createMemberHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_list_item, parent, false);
        MemberViewHolder viewHolder = new MemberViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindMemberView((MemberViewHolder) viewHolder, position);
    }

    public void bindMemberView (final MemberViewHolder holder, final int position){
        final Article member = items.get(position);
        final TextView nameText = holder.nameText;
        final TextView districtText = holder.districtText;
        final CircularNetworkImageView photoView = holder.photoView;

        nameText.setText(items.get(position).getName());
        // Joins address and area with a comma. A null part appears as the text null.
        districtText.setText(items.get(position).getAddress()+","+items.get(position).getArea());
        holder.levelText.setText(items.get(position).getPincode());
        photoView.setImageUrl(member.getImageUrl(),imageLoader);
        // Set both ways because row views are reused. Setting only VISIBLE would leave a recycled
        // row showing the badge for an unverified member.
        holder.verifiedBadge.setVisibility(member.getVerified() ? View.VISIBLE : View.GONE);

        int count = items.get(position).getId();

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, DetailsActivity.class);
                // The position captured when this row was bound. DetailsActivity uses it to look
                // the member up in MemberActivity.members.
                i.putExtra("position",position);
                context.startActivity(i);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

}
