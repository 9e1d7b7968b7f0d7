/*
 * Only inflates the member-list layout and wires no toolbar, search or list, so the views show as
 * the layout defines them.
 */
package com.veltebex.bjp_dms.viewallMember;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.veltebex.bjp_dms.R;

public class MemberActivityOld extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_member);
    }
}
