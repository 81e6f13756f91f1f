/*
 * Lists the three states a host can report: online, offline or error.
 */
package co.braveno.epos.models.common

public enum class HostStatus {
    Online,
    Offline,
    Error
}
