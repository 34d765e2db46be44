/*
 * Holds an Ali user id (Lombok generates accessors) and prints it in toString between two
 * decrypted text pieces.
 */
package com.obraren.sceneadsdk.base.beans.ali;

import com.obraren.app.StringDecryptor;

import lombok.Data;

@Data
public class AliLoginResult {
    private String aliUserId;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + getAliUserId() + StringDecryptor.decrypt("");
    }
}
