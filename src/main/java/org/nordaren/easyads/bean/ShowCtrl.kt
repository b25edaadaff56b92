package org.nordaren.easyads.bean

/**
 * Show rules of one ad type, all in seconds except dailyMax: the minimum gap between two shows
 * (also the no-fill cool-down), the daily maximum (negative means no limit), and the delay after
 * the first init before any show.
 */
class ShowCtrl(val interval: Int, val dailyMax: Int, val delay: Int)
