/*
 * Backs a list or autocomplete view with names that can be narrowed by typed text. The adapter
 * serves the current list, names, to getCount, getItem and getView. The inner filter keeps a full
 * copy in allNames, made from names on the first filtering call, and always matches against that
 * copy, so narrowing and then widening the text brings entries back. Filtering runs in Filter's
 * background step, and publishResults swaps names on the UI thread and notifies observers.
 */
package com.veltebex.bjp_dms.addNewUser;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;

import java.util.ArrayList;
import java.util.List;

public class NameListAdapter extends ArrayAdapter {

    /**
     * Names currently shown; replaced by each published filter result, so it may become a sub-list
     * of allNames.
     */
    private List<String> names;
    /**
     * Unfiltered copy, built lazily from names on the first filtering call and read by every later
     * one.
     */
    private List<String> allNames;
    private Context context;
    private int layoutResId;
    private NameFilter nameFilter = new NameFilter();

    public NameListAdapter
            (Context context,int layoutResource, List<String> objects) {
        // The list is also handed to ArrayAdapter, but the overrides below read names instead, so
        // filtering here does not touch ArrayAdapter's own list.
        super(context, layoutResource, objects);
       this.names=objects;
       this.context=context;
       this.layoutResId=layoutResource;
    }

    @Override
    public int getCount() {
        return names.size();
    }



    public String getNameAt(int index){
        Log.d("CustomListAdapter",names.get(index));
        return names.get(index);
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }



    @Override
    public Object getItem(int position) {
        return getNameAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // A recycled row keeps its inflated layout; only its text is reset below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(layoutResId,parent,false);
        }
        // The row layout must contain a TextView with id name.
        TextView nameTextView = (TextView)convertView.findViewById(R.id.name);

        nameTextView.setText(getNameAt(position));
        return  convertView;
    }

    public class NameFilter extends Filter{
        private Object filterLock = new Object();


        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            if(allNames==null){
                synchronized (filterLock){
                    allNames=new ArrayList<String>(names);
                }
            }


                // We implement here the filter logic
                if (prefix == null || prefix.length() == 0) {
                    // No filter implemented we return all the list
                    synchronized (filterLock){
                        results.values = allNames;
                        results.count = allNames.size();
                    }
                    
                } else {
                    // We perform filtering operation
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<String> filteredNames = new ArrayList<String>();

                    for (String name : allNames) {
                        if (name.toLowerCase().contains(prefixString))
                            filteredNames.add(name);
                    }
                    results.values = filteredNames;
                    results.count = filteredNames.size();
                }

                return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered
            if (results.values != null) {
                names = (ArrayList<String>) results.values;
            } else {
               names = null;
            }
            // An empty result invalidates the data set rather than reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
