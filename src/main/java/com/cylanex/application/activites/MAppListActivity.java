/*
 * Opens the fragment that lists the maker's other apps inside a container built in code,
 * forwarding the launch intent's extras as the fragment's arguments.
 */
package com.cylanex.application.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cylanex.manager.connect.api.ui.apps.applist.MAppListFragment;

/** The maker's other apps: hosts MAppListFragment, handing it the extras it was started with. */
public class MAppListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs a view id, because the fragment transaction below attaches the
        // fragment by that id.
        container.setId(View.generateViewId());
        setContentView(container);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            MAppListFragment fragment = new MAppListFragment();
            // The fragment always receives a non-null arguments bundle.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
