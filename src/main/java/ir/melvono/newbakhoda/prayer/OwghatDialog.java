/*
 * Shows five prayer times for coordinates passed in as arguments. onCreateView copies longitude,
 * latitude and title from the arguments into fields and gets the times from
 * PrayerTimes.getPrayerTimes. It fills five text views and wires the Cancel and Approve buttons.
 * The approve listener reads those fields to save them.
 */
package ir.melvono.newbakhoda.prayer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.tools.PrayerTimes;

import java.util.ArrayList;

public class OwghatDialog extends DialogFragment {
    /**
     * Filled in onCreateView and read later by OwghatApproveClickListener.
     */
    double longitude;
    double latitude;
    String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

        View rootView = inflater.inflate(R.layout.fragment_owghat, container, false);

        getDialog().setTitle(getString(R.string.Owghat));
        // Back presses and outside touches cannot close it, so the Cancel or Approve button is the
        // only way out.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // Arguments must be set with the keys used by LocationDialog.showPrayerTimes; a missing
        // double key yields 0.0 and a missing title yields null.
        longitude = getArguments().getDouble("longitude");
        latitude = getArguments().getDouble("latitude");
        title = getArguments().getString("title");

        // Latitude goes first here. Only entries 0, 1, 2, 4 and 5 are shown, so the list needs at
        // least six entries.
        ArrayList<String> times = PrayerTimes.getPrayerTimes(latitude, longitude);
        String timeSobh = times.get(0);
        String timeTolu = times.get(1);
        String timeZohr = times.get(2);
        String timeGhorub = times.get(4);
        String timeMaghreb = times.get(5);

        TextView sobh_txt = (TextView) rootView.findViewById(R.id.Txt_Sobh);
        TextView tolu_txt = (TextView) rootView.findViewById(R.id.Txt_Tolu);
        TextView zohr_txt = (TextView) rootView.findViewById(R.id.Txt_Zohr);
        TextView ghorub_txt = (TextView) rootView.findViewById(R.id.Txt_Ghorub);
        TextView maghreb_txt = (TextView) rootView.findViewById(R.id.Txt_Maghreb);

        sobh_txt.setText(timeSobh);
        tolu_txt.setText(timeTolu);
        zohr_txt.setText(timeZohr);
        ghorub_txt.setText(timeGhorub);
        maghreb_txt.setText(timeMaghreb);

        Button btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        Button btn_approve = (Button) rootView.findViewById(R.id.btn_approve);

        btn_cancel.setOnClickListener(new OwghatCancelClickListener(this));

        btn_approve.setOnClickListener(new OwghatApproveClickListener(this));

        return rootView;
    }
}
