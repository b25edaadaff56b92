/*
 * Stand-in for the wheel picker library (com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout):
 * holds the date mode and the selectable range of a DatePicker.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout {
    private int dateMode;
    private DateEntity startValue;
    private DateEntity endValue;
    private DateEntity selectedValue;

    /**
     * 0: year, month and day.
     */
    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity selectedValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.selectedValue = selectedValue;
    }

    public int getDateMode() {
        return dateMode;
    }

    public DateEntity getStartValue() {
        return startValue;
    }

    public DateEntity getEndValue() {
        return endValue;
    }

    public DateEntity getSelectedValue() {
        return selectedValue;
    }
}
