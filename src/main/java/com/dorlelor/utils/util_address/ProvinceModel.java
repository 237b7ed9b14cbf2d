/*
 * Holds a province's name and its cities; getCityList returns the list itself, so adding to it
 * changes the province.
 */
package com.dorlelor.utils.util_address;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {
    private final String name;
    private final List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
