/*
 * Resets DayFragment's dayOffset to 0 and redraws today, however many days the other buttons had
 * moved it.
 */
package ir.melvono.newbakhoda;

import android.view.View;

class TodayClickListener implements View.OnClickListener{
    final DayFragment fragment;
    TodayClickListener(DayFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dayOffset = 0;
        fragment.showDate(fragment.dayOffset);
    }
}
