/*
 * Holds one account's fields as plain values; a mutable checked flag sits outside the constructor.
 */
package com.belvevan.belvevan.models

data class Follower(
    val id : Int,
    val user_id : Int,
    val username: String,
    val fullname: String,
    val photo : String,
    val follower: Int,
    val following: Int,
    val online: Int,
    val isVerified: Int,
    val private : Int,
){
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and copy resets it
     * to false.
     */
    var checked : Boolean =false

}
