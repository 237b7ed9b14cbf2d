/*
 * Holds a city's name and its districts; getDistrictList returns the list itself, which the XML
 * handler fills by adding to it.
 */
package com.dorlelor.utils.util_address;

import java.util.ArrayList;
import java.util.List;

public class CityModel {
    private final String name;
    private final List<DistrictModel> districtList = new ArrayList<>();

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
