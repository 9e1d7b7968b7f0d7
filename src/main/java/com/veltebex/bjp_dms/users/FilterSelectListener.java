/*
 * Callback through which a filter list reports the tapped entry and its type.
 */
package com.veltebex.bjp_dms.users;

public interface FilterSelectListener {
    void onFilterSelected(Object item, int type);
}
