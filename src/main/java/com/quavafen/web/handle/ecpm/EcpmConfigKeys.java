/*
 * Two package-visible static key strings, resolved once at class initialization.
 */
package com.quavafen.web.handle.ecpm;

import com.obraren.app.StringDecryptor;

public class EcpmConfigKeys {

    static String configKeyPrimary = StringDecryptor.decrypt("");
    static String configKeySecondary = StringDecryptor.decrypt("");

}
