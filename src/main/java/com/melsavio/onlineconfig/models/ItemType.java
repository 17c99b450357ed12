/*
 * Config value types, read from JSON as "string" or "boolean", each converting raw text. BOOLEAN
 * yields true only for "true" in any case, and false for anything else, including null.
 */
package com.melsavio.onlineconfig.models;

import com.google.gson.annotations.SerializedName;

public enum ItemType {

    @SerializedName("string") STRING {
        public String getValue(String value) {
            return value;
        }
    },

    @SerializedName("boolean") BOOLEAN {
        public Boolean getValue(String value) {
            return Boolean.parseBoolean(value);
        }
    };

    public abstract Object getValue(String value);
}
