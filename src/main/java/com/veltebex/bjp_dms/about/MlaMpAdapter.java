/*
 * Turns a list of Leader objects into rows. onCreateViewHolder inflates the row layout into a
 * MlaMpViewHolder, and onBindViewHolder casts the holder back and fills it from the item at that
 * position. A row tap opens MlaMpDetailsActivity with the row position as an extra. That screen
 * uses the position as an index into MlaMpActivity.leaders, so the list given here must be that
 * same list.
 */
package com.veltebex.bjp_dms.about;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Leader;
import com.veltebex.bjp_dms.utility.CircularImageView;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder must cast. The cast holds because
 * createLeaderViewHolder is where every holder here is made.
 */
public class MlaMpAdapter extends RecyclerView.Adapter {


    Context context;
        public class MlaMpViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, postView;
            CircularImageView imageView;
            View rootView;
            /**
             * Looks up the row's views once per holder, so binding a recycled row does not search
             * the layout again.
             */
            public MlaMpViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                nameView = (TextView) itemView.findViewById(R.id.textview_Name);
                imageView  = (CircularImageView) itemView.findViewById(R.id.imageview);
                postView = (TextView) itemView.findViewById(R.id.textview_post);


            }


        }

        List<Leader> items;
        public MlaMpAdapter(Context context, List<Leader> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLeaderViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindLeaderViewHolder((MlaMpViewHolder) holder, position);
        }

        public MlaMpViewHolder createLeaderViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, which leaves RecyclerView to add the view to the
            // parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mlamp, parent, false);
            MlaMpViewHolder viewHolder = new MlaMpViewHolder(view);
            return viewHolder;
        }

    public void  bindLeaderViewHolder(MlaMpViewHolder holder, final int position) {
            final Leader item = items.get(position);
            final TextView nameView = holder.nameView;
            final TextView postView = holder.postView;
            final CircularImageView imageView = holder.imageView;


            nameView.setText(items.get(position).getName());
            imageView.setImageResource(items.get(position).getImageResId());
            items.get(position).getId();

            // A fresh listener is set on each bind, replacing the one left from the holder's
            // previous item. The position it carries is the one captured at bind time. The
            // constructor's context starts the details screen.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MlaMpDetailsActivity.class);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

        }
    }
