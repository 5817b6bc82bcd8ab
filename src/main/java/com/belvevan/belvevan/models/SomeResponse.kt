/*
 * Holds an id, a user id and a list of error strings.
 */
package com.belvevan.belvevan.models

data class SomeResponse(val id: Int, var user_id: Int, val error: List<String>)
