/*
 * Contract for a closable SSO token store that lists, saves, deletes one by id, or clears all.
 */
package com.meldelix.authentication.sso

import com.meldelix.authentication.sso.models.SsoTokenInfo
import java.io.Closeable

internal interface ISsoTokenStore : Closeable {

    fun get(): MutableList<SsoTokenInfo>

    fun save(ssoToken: SsoTokenInfo)

    fun delete(id: Long)

    fun deleteAll()
}
