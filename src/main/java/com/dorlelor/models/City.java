/*
 * Model of the city picker data: a list of provinces, each a StateBean holding its name and its
 * CityBean list. toString returns the name, so a picker can display an item directly.
 */
package com.dorlelor.models;

import java.util.List;

/** The city picker's data (assets/citychina.json): provinces, each with its cities. */
public class City {
    private List<StateBean> state;

    public List<StateBean> getState() {
        return state;
    }

    public static class StateBean {
        private String name;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
