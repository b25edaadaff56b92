/*
 * Stand-in for the wheel picker library (com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener):
 * told the picked date; month is 1-12.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
