package ir.melvono.newbakhoda;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import ir.melvono.newbakhoda.tools.AppConstants;

import java.io.File;

/**
 * Plays an azan or rabana sound through PlayerFragment. The caller passes "IsRabana" in the intent
 * extras.
 */
public class PlayRabanaAzan_activity extends AppCompatActivity {

    /**
     * Static. PlayerFragment sets it before calling buildAudioUrl, and it picks which sound set
     * the url names.
     */
    static boolean isRabana;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_rabana_azan_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.app_name);
            setSupportActionBar(toolbar);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PlayerFragment()).commit();
        }
    }

    /**
     * making audio file path from it's url
     * @param path url of audio files
     * @return return audio file path (on local storage)
     */
    public static String buildLocalPath(String path) {
        // Keeps only the text after the last slash, so a url ending "/azan3.mp3" gives
        // "azan3.mp3". A path with no slash is kept whole.
        String filename = path.substring(path.lastIndexOf("/") + 1);
        return new File(Environment.getExternalStorageDirectory().toString() + AppConstants.downloadFolder + "/", filename).toString();
    }

    /**
     * get audio file url from it's code
     * @param code of audio file
     * @return url of audio file(on server)
     */
    public  static  String buildAudioUrl(int code) {
        // Code 3 gives a url ending "rabbana3.mp3" when isRabana is set, and "azan3.mp3"
        // otherwise.
        if(isRabana)
            return "http://media.example/images3/bakhoda/sounds/rabbana" + String.valueOf(code) + ".mp3";
        else
            return "http://media.example/images3/bakhoda/sounds/azan" + String.valueOf(code) + ".mp3";
    }


}
