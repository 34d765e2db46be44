/*
 * Turns a Volley error into a (code, message) pair of strings for response callbacks. Branches are
 * tested in order, so an error matching an earlier type never reaches a later one.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;

public class VolleyErrorMapper {
    public static Pair<String, String> toErrorPair(VolleyError error) {
        // Both start empty, so an error matching no branch, or a null error, yields two empty
        // strings.
        String errorCode = "", message = "";
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            // Uses getCode rather than the separate error code, turned into a decimal string.
            errorCode = serverError.getCode() + "";
            message = serverError.getMessage();
        } else if (error instanceof TimeoutError) {
            errorCode = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } else if (error instanceof ParseError) {
            errorCode = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } else if (error instanceof AuthFailureError) {
            errorCode = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } else if (error instanceof NetworkError) {
            errorCode = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } else if (error instanceof ServerError) {
            // Only the HTTP status is taken for a plain ServerError; the message stays empty.
            errorCode = error.networkResponse.statusCode + "";
        }
        return new Pair<>(errorCode, message);
    }
}
