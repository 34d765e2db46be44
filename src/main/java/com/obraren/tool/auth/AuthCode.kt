/*
 * Wraps an integer result code with value equality: two instances are equal exactly when their
 * codes match, and the hash is the code itself.
 */
package com.obraren.tool.auth

import com.obraren.app.StringDecryptor

class AuthCode(val code: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthCode) return false
        val authCode = other
        return code == authCode.code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return StringDecryptor.decrypt("") + code + ")"
    }
}
