/*
 * Holds one extended user id per partner behind a single lock, so threads that add, remove and
 * read always see a consistent map. Because the map keeps insertion order, getAll lists partners
 * in the order they were last added.
 */
package io.oblatec.internal.core

import io.oblatec.sdk.internal.data.ExtendedUserId

object UserIdRegistry {
    private val lock = Any()
    private val userIds = mutableMapOf<String, ExtendedUserId>()

    fun add(partner: String, id: String) =
        synchronized(lock) {
            // Removing first moves the partner to the end of the insertion order
            userIds.remove(partner)
            userIds[partner] = ExtendedUserId(partner, id)
        }

    fun remove(partner: String) {
        synchronized(lock) { userIds.remove(partner) }
    }

    fun clear() =
        synchronized(lock) { userIds.clear() }

    fun getAll(): List<ExtendedUserId> =
        synchronized(lock) { userIds.values.toList() }

    val size: Int
        get() = synchronized(lock) { userIds.size }
}
