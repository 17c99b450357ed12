package com.melsavio.onlineconfig.models;

import com.a.a.a.c;

public enum ItemType {

    @c(a = "string") STRING {
        public String getValue(String value) {
            return value;
        }
    },

    @c(a = "boolean") BOOLEAN {
        // parseBoolean ignores case and returns false for any other text, including null.
        public Boolean getValue(String value) {
            return Boolean.parseBoolean(value);
        }
    };

    public abstract Object getValue(String value);
}
