package com.dorlelor.models;

/** A city of the city picker's data; the wheel shows its name. */
public class CityBean {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
