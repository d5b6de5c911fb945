/*
 * Holds login email and password; isEmpty is true when either is empty.
 */
package com.veldevo.platincoins.domain.login.entity

data class LoginTransaction(val email:String, val password: String){

    fun isEmpty(): Boolean = email.isEmpty() || password.isEmpty()
}
