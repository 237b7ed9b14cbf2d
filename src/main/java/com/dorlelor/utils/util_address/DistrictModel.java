/*
 * Holds the name of one district, a leaf of the address tree.
 */
package com.dorlelor.utils.util_address;

public class DistrictModel {
    private final String name;

    public DistrictModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
