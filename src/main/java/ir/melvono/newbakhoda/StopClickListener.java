/*
 * On a click, stops the fragment's player and then finishes the hosting activity, so the screen
 * closes together with playback.
 */
package ir.melvono.newbakhoda;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    StopClickListener(PlayerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.player.stop();
        fragment.getActivity().finish();
    }
}
