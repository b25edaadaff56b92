package org.nordaren.easyads.base

/**
 * Told once whether the user went on from the open-or-install dialog.
 */
fun interface ShowOpenOrInstallAppDialogCallback {
    fun onClick(confirmed: Boolean)
}
