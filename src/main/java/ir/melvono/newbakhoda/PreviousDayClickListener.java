/*
 * Moves DayFragment one day back, for example dayOffset 0 to -1 for yesterday, and redraws it
 * through showDate.
 */
package ir.melvono.newbakhoda;

import android.view.View;

class PreviousDayClickListener implements View.OnClickListener{
    final DayFragment fragment;
    PreviousDayClickListener(DayFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dayOffset--;
        fragment.showDate(fragment.dayOffset);
    }
}
