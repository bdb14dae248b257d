/*
 * Hosts one action's detail screen: onCreate inflates the layout, publishes its background layout
 * through the static detailLayout and adds ActionContentFragment, which fills the static
 * contentText. The menu toggles a night theme by reading and flipping the "night" preference ("0"
 * day, "1" night) and recolouring those two shared views. It also shares the displayed text
 * through a plain-text send intent. detailLayout is assigned before the fragment transaction is
 * committed, so the fragment can theme it when its view is created.
 */
package ir.melvono.newbakhoda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.melvono.newbakhoda.tools.PreferenceStore;

public class ActionActivity extends AppCompatActivity {

    /**
     * Static so ActionContentFragment can assign and theme it; the share and night-mode actions
     * act on whichever view was last assigned.
     */
    static TextView contentText;
    MenuItem nightModeItem;
    /**
     * Set in onCreate and read by ActionContentFragment when it applies the stored theme.
     */
    static RelativeLayout detailLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Assigned before the fragment is added so the fragment finds it when it colours its
        // content.
        detailLayout=(RelativeLayout) findViewById(R.id.RelDetail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.app_name);
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ActionContentFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_contents, menu);
        nightModeItem =menu.findItem(R.id.action_NightMode);
        // A missing "night" value defaults to "0": "0" shows ic_day_mode, any other number shows
        // ic_night_mode.
        Integer isNightMode=Integer.valueOf(PreferenceStore.getString(getBaseContext(),"night","0"));
        if(isNightMode==0){
            nightModeItem.setIcon(getResources().getDrawable(R.drawable.ic_day_mode));
        }else{
            nightModeItem.setIcon(getResources().getDrawable(R.drawable.ic_night_mode));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The up arrow closes this activity and returns to the previous screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_NightMode:
                Integer isNightMode=Integer.valueOf(PreferenceStore.getString(getBaseContext(),"night","0"));
                // From day ("0") it switches to white text on black and stores "1"; from night it
                // switches to black text on white and stores "0". The icon set here matches what
                // onCreateOptionsMenu picks for the newly stored value.
                if(isNightMode==0){
                    contentText.setTextColor(getResources().getColor(R.color.white));
                    detailLayout.setBackgroundColor(getResources().getColor(R.color.black));
                    nightModeItem.setIcon(getResources().getDrawable(R.drawable.ic_day_mode));
                    PreferenceStore.putString(getBaseContext(), "night", "1");
                }else{
                    contentText.setTextColor(getResources().getColor(R.color.black));
                    detailLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    nightModeItem.setIcon(getResources().getDrawable(R.drawable.ic_night_mode));
                    PreferenceStore.putString(getBaseContext(),"night","0");
                }
                // Rebuilds the menu, so onCreateOptionsMenu runs again and re-reads the preference
                // just written.
                getSupportActionBar().invalidateOptionsMenu();
                break;
            case R.id.action_Share:
                // The displayed text is already rendered from HTML, so it is shared as it stands.
                startActivity(createShareIntent(contentText.getText().toString()));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * creating an intent to share the app name followed by the given text
     * @param shortNewsText shortMessage to share
     */
    private Intent createShareIntent(String shortNewsText) {
        // Example: app name "X" and content "Y" give the text "X\nY", while the subject is the app
        // name alone.
        String text = new StringBuilder(getResources().getString(R.string.app_name)).append("\n").append(shortNewsText).toString();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        return shareIntent;
    }
}
