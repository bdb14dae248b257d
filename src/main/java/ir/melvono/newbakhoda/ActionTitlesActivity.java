/*
 * Shows a toolbar screen that hosts ActionTitlesFragment in its container, and closes itself when
 * the toolbar's up arrow is pressed.
 */
package ir.melvono.newbakhoda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The actions of one event, chosen by the "headid" extra. It hosts ActionTitlesFragment.
 */
public class ActionTitlesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_titles);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.app_name);
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ActionTitlesFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity rather than navigating to a parent screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
