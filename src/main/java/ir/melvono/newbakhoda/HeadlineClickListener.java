/*
 * Opens ActionTitlesActivity for an event tapped in DayFragment's grid, passing the row id as the
 * "headid" string extra that ActionTitlesFragment reads.
 */
package ir.melvono.newbakhoda;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HeadlineClickListener implements AdapterView.OnItemClickListener{
    final DayFragment fragment;
    HeadlineClickListener(DayFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent detailIntent = new Intent(fragment.getActivity(), ActionTitlesActivity.class);
        // id is the event's xid, aliased to _id in DayFragment's query.
        detailIntent.putExtra("headid", String.valueOf(id));
        fragment.startActivity(detailIntent);
    }
}
