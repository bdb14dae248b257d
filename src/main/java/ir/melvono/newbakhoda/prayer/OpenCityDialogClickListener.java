/*
 * Click handler for the settings dialog's city button: it shows a new CityPickerDialog through the
 * host activity's support fragment manager under the tag "GetCityDialog".
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;

class OpenCityDialogClickListener implements View.OnClickListener {

    final OwghatSettingDialog settingDialog;

    OpenCityDialogClickListener(OwghatSettingDialog owghatSettingDialog) {
        this.settingDialog = owghatSettingDialog;
    }

    @Override
    public void onClick(View v) {
        CityPickerDialog cityDialog = new CityPickerDialog();
        cityDialog.show(settingDialog.getActivity().getSupportFragmentManager(), "GetCityDialog");
    }
}
