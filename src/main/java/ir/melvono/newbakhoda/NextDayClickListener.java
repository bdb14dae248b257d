/*
 * Moves DayFragment one day forward by incrementing its dayOffset and redrawing through showDate,
 * which also restarts the events loader.
 */
package ir.melvono.newbakhoda;

import android.view.View;

class NextDayClickListener implements View.OnClickListener{

    final DayFragment fragment;
    NextDayClickListener(DayFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dayOffset++;
        fragment.showDate(fragment.dayOffset);

    }
}
