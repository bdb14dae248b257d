/*
 * Main screen: onCreate shows DayFragment, seeds a default location on first run while showing the
 * location dialog, and sends a device check when no id is stored. DeviceIdListener and
 * DeviceIdErrorListener handle the reply. The options menu opens the location, azan playback and
 * calibration dialogs. owghatDialog is public so OwghatClickListener can store the dialog it opens
 * from DayFragment.
 */
package ir.melvono.newbakhoda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Response;

import ir.melvono.newbakhoda.prayer.CalibrateDialog;
import ir.melvono.newbakhoda.prayer.OwghatSettingDialog;
import ir.melvono.newbakhoda.prayer.PlaySettingsDialog;
import ir.melvono.newbakhoda.network.RemoteRequests;
import ir.melvono.newbakhoda.tools.AppUtils;
import ir.melvono.newbakhoda.tools.PreferenceStore;

public class MainActivity extends AppCompatActivity {

    public OwghatSettingDialog owghatDialog;
    /**
     * Created with the activity and holding a reference to it, so the request callbacks can reach
     * its context.
     */
    Response.Listener<String> responseListener=new DeviceIdListener(this);
    Response.ErrorListener errorListener=new DeviceIdErrorListener(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.a.a.d.a(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.app_name);
            setSupportActionBar(toolbar);
        }
        // Only on a fresh start, so recreation does not add a second DayFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    new DayFragment()).commit();
        }
        // Read before any defaults are written; either coordinate at 0, the default when unset,
        // counts as no location.
        double longitude=Double.valueOf(PreferenceStore.getString(this,"longitude","0"));
        double latitude=Double.valueOf(PreferenceStore.getString(this,"latitude","0"));
        // first run: ask for a location and default to Tehran
        if(longitude==0 || latitude==0){
            // The defaults are written right after the dialog is shown. The DayFragment commit
            // above runs asynchronously, after onCreate returns, so that fragment reads these
            // values.
            owghatDialog =new OwghatSettingDialog();
            owghatDialog.show(getSupportFragmentManager(),"OwghatDialog");
            PreferenceStore.putString(this, "longitude", getString(R.string.longitude));
            PreferenceStore.putString(this, "latitude", getString(R.string.latitude));
            PreferenceStore.putString(this, "title", getString(R.string.owghat_in_tehran));
        }
        // The device check is sent only when AppUtils.getStoredDeviceId returns 0.
        // DeviceIdListener stores the returned id.
        if(AppUtils.getStoredDeviceId(getBaseContext())==0) {
            RemoteRequests.sendDeviceCheck(getBaseContext(), responseListener, errorListener);
        }
    }

    /**
     * Replaces rather than adds, so the container holds one fresh DayFragment that re-reads the
     * stored location and dates.
     */
    public void showDayFragment(){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new DayFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_settings_Owghat:
                owghatDialog =new OwghatSettingDialog();
                owghatDialog.show(getSupportFragmentManager(), "OwghatDialog");
                break;
            case R.id.action_settings_azan:
                PlaySettingsDialog playSettingsDialog =new PlaySettingsDialog();
                playSettingsDialog.show(getSupportFragmentManager(),"AzanPlaySettingDialog");
                break;
            case R.id.action_settings_Qamari:
                CalibrateDialog calibrateDialog=new CalibrateDialog();
                calibrateDialog.show(getSupportFragmentManager(),"CalibrateDialog");
        }
        // Every case, and any unlisted item, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
