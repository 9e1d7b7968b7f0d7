package com.veltebex.bjp_dms.utility;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.veltebex.bjp_dms.R;

import java.util.Calendar;

/**
 * Date picker for the date of birth field. It opens on today's date and writes the picked date
 * into the activity's R.id.dob field as dd/MM/yyyy.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        TextView dobField = (TextView) getActivity().findViewById(R.id.dob);
        dobField.setText(new AppDataHelper().formatDisplayDate(calendar.getTime()));
    }
}
