/*
 * Click handler that only dismisses the CityPickerDialog it was built with.
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CityPickerDialog cityDialog;

    DismissDialogClickListener(CityPickerDialog cityPickerDialog) {
        this.cityDialog = cityPickerDialog;
    }

    @Override
    public void onClick(View view) {
        cityDialog.dismiss();
    }
}
