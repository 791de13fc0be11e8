package com.sap.jam.android.db.models;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the OData error returned when accessing the Jam OData API fails.
 */
public final class ODataError {

    /**
     * Gson leaves this null when the body has no "error" object.
     */
    @SerializedName("error")
    public Error error;

    public static final class Error {

        @SerializedName("code")
        public String code;

        @SerializedName("message")
        public Message message;

        /**
         * The message is an object carrying a language and a text value.
         */
        public static final class Message {

            @SerializedName("lang")
            public String lang;

            @SerializedName("value")
            public String value;

        }

    }

}
