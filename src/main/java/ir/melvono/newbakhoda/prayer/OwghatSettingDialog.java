/*
 * Untitled dialog offering two ways to set the prayer-time location. The city button opens
 * CityPickerDialog through OpenCityDialogClickListener. The location button is handled by
 * PositionClickListener, built with this dialog.
 */
package ir.melvono.newbakhoda.prayer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import ir.melvono.newbakhoda.R;

public class OwghatSettingDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

        // requestFeature must run before the window gets its content, which DialogFragment sets
        // after onCreateView returns, so it is called here first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.fragment_owghat_setting, container, false);

        Button btn_setting_city = (Button) rootView.findViewById(R.id.btn_setting_city);
        Button btn_setting_location = (Button) rootView.findViewById(R.id.btn_setting_location);

        btn_setting_city.setOnClickListener(new OpenCityDialogClickListener(this));
        btn_setting_location.setOnClickListener(new PositionClickListener(this));

        return rootView;

    }

}
