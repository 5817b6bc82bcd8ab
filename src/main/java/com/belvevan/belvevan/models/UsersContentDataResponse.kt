/*
 * Wraps a list of per-user content records under a single users field.
 */
package com.belvevan.belvevan.models

data class UsersContentDataResponse(
    val users: List<UserContentData>
)
