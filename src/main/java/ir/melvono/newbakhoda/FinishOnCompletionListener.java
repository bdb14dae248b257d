/*
 * Closes the player's hosting activity once the media player reports the end of playback, using
 * the fragment only to reach that activity.
 */
package ir.melvono.newbakhoda;

import android.media.MediaPlayer;

class FinishOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerFragment fragment;

    FinishOnCompletionListener(PlayerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.getActivity().finish();
    }

}
