/*
 * Holds one named config entry as raw text with a version and a type. getValue converts the text
 * through the entry's ItemType, so a BOOLEAN item yields a Boolean and a STRING item the text
 * itself.
 */
package com.melsavio.onlineconfig.models;

public class Item {

    public String name;
    public String value;
    public int version;
    public ItemType type;

    public Object getValue() {
        return type.getValue(value);
    }

    @Override
    public String toString() {
        return "Item{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", version=" + version +
                ", type=" + type +
                '}';
    }
}
