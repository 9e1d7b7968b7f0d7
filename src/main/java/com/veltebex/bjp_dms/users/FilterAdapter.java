/*
 * Shows a list of Option entries as rows of name text in a RecyclerView and reports a tapped row
 * to a FilterSelectListener, together with the type number given at construction.
 * onCreateViewHolder hands off to inflateHolder, which inflates the row layout into a
 * FilterViewHolder, and onBindViewHolder casts to that holder and hands off to bindHolder. The
 * adapter keeps the caller's list reference as its data, so the caller changes the rows by editing
 * that list and calling notifyDataSetChanged.
 */
package com.veltebex.bjp_dms.users;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Option;
import com.veltebex.bjp_dms.utility.AppController;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    List<Option> items;
    List<Object> unusedItems = new ArrayList<>();
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Context context;
    FilterSelectListener listener;
    int filterType;


    public class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View itemView;

        public FilterViewHolder(View v) {
            super(v);
            itemView = v;
            nameView = (TextView) v.findViewById(R.id.name);


        }
    }

    /**
     * The type is passed back unchanged in every click callback, so one listener can tell which
     * list a tap came from; with a null listener, taps do nothing.
     */
    public FilterAdapter(Context context, List<Option> loadedItems, FilterSelectListener listener,int type) {
        items = loadedItems;
        this.context = context;
        this.listener = listener;
        filterType = type;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FilterViewHolder inflateHolder(ViewGroup parent, int viewType) {

        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params apply.
        View v = inflater.inflate(R.layout.filter_list_item, parent, false);
        FilterViewHolder holder = new FilterViewHolder(v);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder instances.
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        bindHolder(holder, position);
    }

    public void bindHolder(FilterViewHolder holder, int i) {

       // The Option is captured here so the click reports the entry bound now, even if the row is
       // later recycled for another position.
       final Option item  = items.get(i);
        holder.nameView.setText(items.get(i).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(listener != null){
                   listener.onFilterSelected(item,filterType);
               }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent, viewType);
    }
}
