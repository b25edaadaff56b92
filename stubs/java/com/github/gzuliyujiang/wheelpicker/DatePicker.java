/*
 * Stand-in for the wheel picker library (com.github.gzuliyujiang.wheelpicker.DatePicker): a date
 * picker dialog, here on android.app.DatePickerDialog, limited to the layout's range.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker {
    private final Activity activity;
    private final DateWheelLayout wheelLayout = new DateWheelLayout();
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    /**
     * The layout's date mode is never read, so the dialog always asks for year, month and day,
     * whereas the library's wheels follow the mode.
     */
    public void show() {
        DateEntity selected = wheelLayout.getSelectedValue() == null ? DateEntity.today() : wheelLayout.getSelectedValue();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            if (listener != null) {
                listener.onDatePicked(year, month + 1, day);
            }
        }, selected.getYear(), selected.getMonth() - 1, selected.getDay());
        if (wheelLayout.getStartValue() != null) {
            dialog.getDatePicker().setMinDate(wheelLayout.getStartValue().toTimeInMillis());
        }
        if (wheelLayout.getEndValue() != null) {
            dialog.getDatePicker().setMaxDate(wheelLayout.getEndValue().toTimeInMillis());
        }
        dialog.show();
    }
}
