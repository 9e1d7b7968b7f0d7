/*
 * Lists leaders in a vertical RecyclerView. onCreate sets the layout and toolbar, then builds the
 * list. setupRecyclerView fills the static leaders list through initLeaders and hands that same
 * list to MlaMpAdapter. MlaMpDetailsActivity later reads the tapped entry from this static list by
 * the position the adapter passes, so both screens must see one list in one order.
 */
package com.veltebex.bjp_dms.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.model.Leader;

import java.util.ArrayList;

public class MlaMpActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Static, so it outlives this activity once filled. initLeaders fills it only while it is
     * null, so reopening the screen reuses the same fourteen entries instead of appending
     * duplicates.
     */
    public static ArrayList<Leader> leaders;
    private MlaMpAdapter adapter;

    @SuppressLint("ResourceAsColor")
    private void setupToolbar(){

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarlanguage));


        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView logo=(ImageView) findViewById(R.id.toolbar_logo);

        if(mTitle!=null)
            mTitle.setText(R.string.mla_mp);

        if(logo!=null)
            logo.setImageResource(R.drawable.ic_back);


        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Setup happens only when the layout holds the RecyclerView; without it the list is never
     * filled. setHasFixedSize tells the view that its own size does not depend on the adapter
     * contents.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_Mlamps);

        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            initLeaders();
            // The adapter receives the static list reference, so the row positions it reports are
            // indexes into leaders.
            adapter = new MlaMpAdapter(this, leaders);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Each entry is built from a sequence number 1 to 14, a drawable resource and two strings. The
     * sequence number is one more than the list index, so index 0 holds 1 and index 13 holds 14.
     */
    private void initLeaders() {

        if (leaders == null) {
            leaders = new ArrayList<>();
            leaders.add(new Leader(1, R.drawable.img3, "12345678", "Meena Sharma"));
            leaders.add(new Leader(2, R.drawable.img2, "12345678", "Sunita Sharma"));
            leaders.add(new Leader(3, R.drawable.img3, "12345678", "Kavita Sharma"));
            leaders.add(new Leader(4, R.drawable.img4, "12345678", "Amit Sharma"));
            leaders.add(new Leader(5, R.drawable.img5, "12345678", "Vikas Sharma"));
            leaders.add(new Leader(6, R.drawable.img2, "12345678", "Suresh Sharma"));
            leaders.add(new Leader(7, R.drawable.img1, "12345678", "Suresh Gupta"));
            leaders.add(new Leader(8, R.drawable.img1, "12345678", "Pooja Sharma"));
            leaders.add(new Leader(9, R.drawable.img2, "12345678", "Rahul Sharma"));
            leaders.add(new Leader(10, R.drawable.img3, "12345678", "Deepak Jain"));
            leaders.add(new Leader(11, R.drawable.img4, "12345678", "Mohan Singh"));
            leaders.add(new Leader(12, R.drawable.img5, "12345678", "Suresh Gupta"));
            leaders.add(new Leader(13, R.drawable.img4, "12345678", "Meena Sharma"));
            leaders.add(new Leader(14, R.drawable.img2, "12345678", "Sunita Sharma"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mla_mp);
        setupToolbar();
        setupRecyclerView();

    }

    /**
     * Only delegates to the default back handling, which closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
