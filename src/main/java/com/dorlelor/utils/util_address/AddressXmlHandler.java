/*
 * Builds a province, city and district tree as SAX parsing calls startElement. The handler
 * remembers the latest province and city and attaches each new element to them; read the result
 * with getProvinceList once parsing ends. The list is never cleared, so parsing again with one
 * instance appends to it.
 */
package com.dorlelor.utils.util_address;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads nested province, city and district elements (tag names set by setTagNames), each naming
 * itself in a "name" attribute.
 */
public class AddressXmlHandler extends DefaultHandler {
    private String provinceTag = "province", cityTag = "city", districtTag = "district";
    private final List<ProvinceModel> provinceList = new ArrayList<>();
    /**
     * Children attach to these, so a city lands under the last province opened before it, and a
     * district under the last city.
     */
    private ProvinceModel province;
    private CityModel city;

    public void setTagNames(String provinceTag, String cityTag, String districtTag) {
        this.provinceTag = provinceTag;
        this.cityTag = cityTag;
        this.districtTag = districtTag;
    }

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = attributes.getValue("name");
        // Matching uses qName, so the tag names must equal the raw element names. A city before
        // any province, or a district before any city, is skipped, and an element with no name
        // attribute gets a null name.
        if (provinceTag.equals(qName)) {
            province = new ProvinceModel(name);
            provinceList.add(province);
        } else if (cityTag.equals(qName) && province != null) {
            city = new CityModel(name);
            province.getCityList().add(city);
        } else if (districtTag.equals(qName) && city != null) {
            city.getDistrictList().add(new DistrictModel(name));
        }
    }
}
