/*
 * Holds one ad network's name, id, app credentials and enabled flag, and equality and hashing use
 * only id, so entries with the same id collide in sets and maps.
 */
package org.nordaren.easyads.gm.bean

class GroMoreADN {
    var name = ""
    var id = ""
    var appId = ""
    var appKey = ""
    var isEnabled = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (GroMoreADN::class.java != other?.javaClass) {
            return false
        }
        other as GroMoreADN
        if (id != other.id) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
