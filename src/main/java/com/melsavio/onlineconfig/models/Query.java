/*
 * A Message carrying a config request: a map of keys and a flag serialized as all_keys. toString
 * appends the base message fields after its own.
 */
package com.melsavio.onlineconfig.models;

import com.google.gson.annotations.SerializedName;
import com.melsavio.models.Message;

import java.util.Map;

public class Query extends Message {

    public Map keys;
    @SerializedName("all_keys")
    public boolean allKeys;

    @Override
    public String toString() {
        return "Query{" +
                "keys=" + keys +
                ", allKeys=" + allKeys +
                "} " + super.toString();
    }
}
