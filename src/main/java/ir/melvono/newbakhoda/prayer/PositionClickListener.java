package ir.melvono.newbakhoda.prayer;

import android.view.View;

/**
 * The fragment is used only to reach its activity's fragment manager for LocationDialog.
 */
class PositionClickListener implements View.OnClickListener {
    final OwghatSettingDialog fragment;

    PositionClickListener(OwghatSettingDialog fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LocationDialog locationDialog = new LocationDialog();
        locationDialog.show(fragment.getActivity().getSupportFragmentManager(), "GetPosition");
    }
}
