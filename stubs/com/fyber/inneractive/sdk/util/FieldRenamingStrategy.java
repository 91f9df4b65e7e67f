package com.fyber.inneractive.sdk.util;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

// Stand-in for the Fyber (Inneractive) SDK's Gson naming strategy: a field of the given type and
// name is written under the new name; every other field keeps its Java name.
public final class FieldRenamingStrategy implements FieldNamingStrategy {
    private final Class<?> type;
    private final String from;
    private final String to;

    public FieldRenamingStrategy(Class<?> type, String from, String to) {
        this.type = type;
        this.from = from;
        this.to = to;
    }

    @Override
    public String translateName(Field f) {
        return f.getType() == type && f.getName().equals(from) ? to : f.getName();
    }
}
