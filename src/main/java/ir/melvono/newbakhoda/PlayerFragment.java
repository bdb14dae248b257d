package ir.melvono.newbakhoda;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.melvono.newbakhoda.tools.PreferenceStore;

/**
 * Plays the chosen azan or rabana once when shown. It handles both the stop button and playback
 * completion.
 */
public class PlayerFragment extends Fragment {

    MediaPlayer player ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_rabana_azan_activity, container, false);
        // Must be set before getAzanPath runs, because buildAudioUrl reads this static flag.
        PlayRabanaAzan_activity.isRabana= getActivity().getIntent().getExtras().getBoolean("IsRabana");
        Uri azanUri;
        String azanPath=getAzanPath(PlayRabanaAzan_activity.isRabana);
        // fall back to the bundled sound when no downloaded file is selected
        if(azanPath.equals("")){
            if(PlayRabanaAzan_activity.isRabana)
                azanUri=Uri.parse("android.resource://"+getActivity().getPackageName()+"/"+R.raw.rabana_bakoda_1);
            else
                azanUri=Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.azan1);
        }else {
            azanUri=Uri.parse(azanPath);
        }
        // MediaPlayer.create prepares the player synchronously and returns null if that fails.
        player= MediaPlayer.create(getActivity(),azanUri);
        // A chosen file that is missing or cannot be prepared falls back to the bundled sound.
        if(player==null)
            player= MediaPlayer.create(getActivity(),Uri.parse("android.resource://"+getActivity().getPackageName()+"/"
                    +(PlayRabanaAzan_activity.isRabana ? R.raw.rabana_bakoda_1 : R.raw.azan1)));
        player.setLooping(false);
        player.start();
        player.setOnCompletionListener(new FinishOnCompletionListener(this));
        Button stopButton=(Button)rootView.findViewById(R.id.btn_cancel);
        stopButton.setOnClickListener(new StopClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The player belongs to this view: a closed or recreated screen must not keep playing.
        player.release();
        super.onDestroyView();
    }

    /**
     * Looks up the stored choice in the name array and uses its 1-based position as the file code.
     * For example, the third name maps to a local file ending "azan3.mp3", or "rabbana3.mp3".
     * Returns "" when nothing matches or the first name, which has no file, is chosen.
     */
    private  String getAzanPath(boolean isRabana){
        String[] files;
        String selectedItem;
        if(isRabana){
            files=getResources().getStringArray(R.array.rabana_array);
            selectedItem=PreferenceStore.getString(getActivity(),"rabana_with","");
        }else {
            files=getResources().getStringArray(R.array.azan_array);
            selectedItem=PreferenceStore.getString(getActivity(),"Azan_with","");
        }
        String azanPath="";
        // There is no break, so if names repeat, the last match wins.
        for(int i=1;i<files.length;i++){
            if(files[i].equals(selectedItem)){
                azanPath=PlayRabanaAzan_activity.buildLocalPath(PlayRabanaAzan_activity.buildAudioUrl(i+1));
            }
        }
        return azanPath;
    }
}
