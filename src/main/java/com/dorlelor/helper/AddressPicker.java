/*
 * Loads the province, city and district names from the province_data.xml asset on a background
 * thread, then shows a three-wheel picker over them and reports the chosen names. The three lists
 * are parallel: cities.get(i) holds province i's cities and districts.get(i).get(j) holds city j's
 * districts, so one triple of indexes maps straight back to names. showPicker blocks its caller
 * until loading ends.
 */
package com.dorlelor.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dorlelor.utils.util_address.AddressXmlHandler;
import com.dorlelor.utils.util_address.CityModel;
import com.dorlelor.utils.util_address.DistrictModel;
import com.dorlelor.utils.util_address.ProvinceModel;
import com.library_picker_view.a.d.e_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AddressPicker {
    private Context context;
    private OnAddressSelectListener listener;

    /**
     * Province names in file order; index i here matches index i in cities and districts.
     */
    private List<String> provinces;
    private List<List<String>> cities;
    private List<List<List<String>>> districts;
    private Thread loadThread;


    /**
     * Loading starts at construction, so the asset is parsed even if showPicker is never called.
     */
    public AddressPicker(Context context) {
        this.context = context;
        // Parsing runs on its own thread. showPicker waits for loading to finish before it reads
        // the lists.
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadAddressData(context);
            }
        });
        loadThread.start();
    }

    /**
     * Fills the three lists in one pass per province so their indexes stay aligned. Any parse or
     * I/O error is printed and leaves the lists holding whatever was added before it, possibly
     * nothing.
     */
    private void loadAddressData(Context context) {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        InputStream input;
        try {
            input = assetManager.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AddressXmlHandler handler = new AddressXmlHandler();
            // config dom tag
            handler.setTagNames("province", "city", "district");
            parser.parse(input, handler);
            input.close();

            // parse data
            List<ProvinceModel> provinceModels = handler.getProvinceList();

            for (int i = 0; i < provinceModels.size(); i++) {
                // loading province model
                provinces.add(provinceModels.get(i).getName());
                // loading city model
                List<String> cityList = new ArrayList<>();// cache of current city
                // One district list per city of this province, in the same order as cityList.
                List<List<String>> districtList_ = new ArrayList<>();// cache of current district
                List<CityModel> cityModels = provinceModels.get(i).getCityList();
                for (int j = 0; j < cityModels.size(); j++) {
                    cityList.add(cityModels.get(j).getName());

                    // loading district model
                    List<String> districtList = new ArrayList<>();// cache of current district
                    List<DistrictModel> districtModels = cityModels.get(j).getDistrictList();
                    for (int k = 0; k < districtModels.size(); k++) {
                        districtList.add(districtModels.get(k).getName());
                    }
                    // Added even when empty, so a city with no districts keeps its slot.
                    districtList_.add(districtList);
                }
                cities.add(cityList);
                districts.add(districtList_);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public void showPicker(String defaultProvince, String defaultCity, String defaultDistrict) {
        try {
            // join also guarantees this thread sees the lists exactly as the loader thread left
            // them.
            loadThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and shows nothing.
            Thread.currentThread().interrupt();
            return;
        }
        // Used when any default name is empty or not found: province index 1, its first city and
        // its first district.
        int defaultProvinceIndex = 1;
        int defaultCityIndex = 0;
        int defaultDistrictIndex = 0;

        if (!TextUtils.isEmpty(defaultProvince) && !TextUtils.isEmpty(defaultCity) && !TextUtils.isEmpty(defaultDistrict)) {
            // All three names must exist exactly as loaded. If indexOf returns -1 for any name,
            // the start position above is kept.
            int p = provinces.indexOf(defaultProvince);
            // Each lookup runs only if the level above was found, so get is never called with -1.
            int c = p < 0 ? -1 : cities.get(p).indexOf(defaultCity);
            int d = c < 0 ? -1 : districts.get(p).get(c).indexOf(defaultDistrict);
            if (d >= 0) {
                defaultProvinceIndex = p;
                defaultCityIndex = c;
                defaultDistrictIndex = d;
            }
        }

        com.library_picker_view.a.b.a aPickerView = new com.library_picker_view.a.b.a(context);
        aPickerView.f(Color.BLACK);
        aPickerView.i(Color.BLACK);
        aPickerView.e(18);
        aPickerView.c(true);
        aPickerView.b(true);
        aPickerView.f(0x00000000);
        aPickerView.d(0xff666666);
        aPickerView.h(0xffda6666);
        // The three ints index provinces, cities and districts in turn. The listener is read at
        // selection time, so a later setListener still applies.
        aPickerView.g(new e_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                if (listener != null) {
                    String province = provinces.get(options1);
                    String city = cities.get(options1).get(option2);
                    String district = districts.get(options1).get(option2).get(options3);
                    listener.onAddressSelected(province, city, district);
                }
            }
        });
        com.library_picker_view.a.f.b pvOptions = aPickerView.a();

        // 初始化和加载数据
        pvOptions.A(provinces, cities, districts);
        pvOptions.C(defaultProvinceIndex, defaultCityIndex, defaultDistrictIndex);
        pvOptions.u();
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(String province, String city, String district);
    }
}
