/*
 * Backs an identity-certification form: it loads a province, city and district hierarchy from an
 * XML asset, shows address, two-option and date pickers, and sends the certification and
 * code-check requests. The constructor starts the asset load on a background thread, and
 * showAddressPicker calls the same synchronized loader, so it either waits for that load or
 * performs it itself. Picker choices and server outcomes are reported only through callback
 * objects registered with the setters; each callback field is read when the event fires, so an
 * unset callback drops that result.
 */
package com.talvalio.identity_auth.profile;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.utils.util_address.AddressXmlHandler;
import com.dorlelor.utils.util_address.CityModel;
import com.dorlelor.utils.util_address.DistrictModel;
import com.dorlelor.utils.util_address.ProvinceModel;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.library_picker_view.a.d.e_2;
import com.library_picker_view.a.d.g;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.cocos2dx.lib.R;

/**
 * 认证表单辅助类
 * 处理地址选择、日期选择、选项选择、表单提交等逻辑
 */
public class CertFormHelper {

    /**
     * Kept for the background asset load and as the host for every picker built here.
     */
    private Context context;

    // 地址数据
    private List<String> provinces;
    /**
     * Indexed in step with provinces: cities.get(i) holds the city names of provinces.get(i).
     */
    private List<List<String>> cities;
    /**
     * One level deeper: districts.get(i).get(j) lists the districts of city j in province i, which
     * lets picker positions index all three lists directly.
     */
    private List<List<List<String>>> districts;

    // 回调接口
    public interface AddressCallback {
        void onAddressSelected(String province, String city, String district);
    }

    public interface OptionCallback {
        void onOptionSelected(String option, int position);
    }

    public interface DateCallback {
        void onDateSelected(String date);
    }

    public interface SubmitCallback {
        void onSuccess();
        void onError(String message);
    }

    // 回调
    private AddressCallback addressCallback;
    private OptionCallback optionCallback;
    private DateCallback dateCallback;
    private SubmitCallback submitCallback;

    public CertFormHelper(Context context) {
        this.context = context;
        // 初始化时加载地址数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAddressData(CertFormHelper.this.context);
            }
        }).start();
    }

    /**
     * 加载地址数据
     */
    private synchronized void loadAddressData(Context context) {
        // Non-null provinces means a load already ran, so a later caller, whether this thread or a
        // picker, returns at once without parsing again.
        if (provinces != null) {
            return;
        }
        // The lists are created before parsing, so if parsing throws they keep whatever was added,
        // possibly nothing, and the guard above stops later calls from parsing again.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();
        
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml  
            SAXParser parser = spf.newSAXParser();  
            AddressXmlHandler handler = new AddressXmlHandler();
            handler.setTagNames("province", "city", "district");
            parser.parse(input, handler);  
            // 关闭资源  
            input.close();  
            // 获取解析出来的数据  
            List<ProvinceModel> provinceList = handler.getProvinceList();

            // Flattens the parsed model tree into the three name lists, adding one entry per
            // province to each list in the same iteration so indexes stay aligned; for example,
            // the third province's cities end up at cities.get(2).
            for (int i = 0; i < provinceList.size(); i++) {
                provinces.add(provinceList.get(i).getName());
                List<String> suncity = new ArrayList<>();
                List<List<String>> cdcdList = new ArrayList<>();
                List<CityModel> cityLists = provinceList.get(i).getCityList();
                for (int j = 0; j < cityLists.size(); j++) {
                    suncity.add(cityLists.get(j).getName());
                    List<String> sunDistricts = new ArrayList<>();
                    List<DistrictModel> sunDistrictsLsit = cityLists.get(j).getDistrictList();
                    for (int k = 0; k < sunDistrictsLsit.size(); k++) {
                        sunDistricts.add(sunDistrictsLsit.get(k).getName());
                    }
                    cdcdList.add(sunDistricts);
                }
                cities.add(suncity);
                districts.add(cdcdList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交证书
     */
    public void submitCertificate(
            String certType,
            String certNumber,
            String certFrontPath,
            String certBackPath,
            String certHoldPath,
            String realName,
            String province,
            String city,
            String region,
            String teacherAddress,
            String teacherStartTime,
            String teacherPaiNumber,
            String schoolId,
            String majorId
    ) {
        // Form values are renamed to the server's fields: schoolId goes out as type_id, certType
        // as liability_name, certNumber as liability_id, teacherStartTime as create_date and
        // teacherPaiNumber as area, while token and phone come from UserPrefs rather than the
        // form.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("name", realName);
        map.put("type_id", schoolId);
        map.put("liability_name", certType);
        map.put("liability_phone", UserPrefs.getInstance().getPhone());
        map.put("liability_id", certNumber);
        map.put("address", teacherAddress);
        map.put("create_date", teacherStartTime);
        map.put("area", teacherPaiNumber);
        // remark is always sent as an empty string.
        map.put("remark", "");
        map.put("province", province);
        map.put("city", city);
        map.put("region", region);
        map.put("cert_images", certFrontPath);
        map.put("cert_image_back", certBackPath);
        map.put("hold_cert_image", certHoldPath);
        map.put("teaching_category", majorId);

        // A response with code 0 calls onSuccess, any other code passes the server message to
        // onError, a null response reports AppContext.dataErrorMsg, and a Volley failure reports
        // AppContext.netErrorMsg and is logged.
        ApiRequests.registerSchool(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (submitCallback != null) {
                            submitCallback.onSuccess();
                        }
                    } else {
                        if (submitCallback != null) {
                            submitCallback.onError(result.getMessage());
                        }
                    }
                } else {
                    if (submitCallback != null) {
                        submitCallback.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (submitCallback != null) {
                    submitCallback.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    // Setters for callbacks
    public void setSubmitCallback(SubmitCallback callback) {
        this.submitCallback = callback;
    }

    public void setAddressCallback(AddressCallback callback) {
        this.addressCallback = callback;
    }

    public void setOptionCallback(OptionCallback callback) {
        this.optionCallback = callback;
    }

    public void setDateCallback(DateCallback callback) {
        this.dateCallback = callback;
    }

    /**
     * 显示地址选择器
     */
    public void showAddressPicker(String province, String city, String district) {
        // Waits for the background load, or loads here if it has not started yet.
        loadAddressData(context);
        // These defaults apply unless province, city and district are all non-empty and found.
        int provincePos = 1;
        int cityPos = 0;
        int districtPos = 0;
        
        // Preselection applies only when all three names are given. Example: a province found at
        // index 4 and its city at index 2, with an unknown district, gives positions 4, 2, 0; an
        // unknown province or city leaves the defaults 1, 0, 0.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
            int foundProvince = provinces.indexOf(province);
            // Checking foundProvince first keeps cities.get from being called with -1.
            int foundCity = foundProvince < 0 ? -1 : cities.get(foundProvince).indexOf(city);
            if (foundCity >= 0) {
                provincePos = foundProvince;
                cityPos = foundCity;
                // Math.max turns a missing district (-1) into the first district of the chosen
                // city.
                districtPos = Math.max(0, districts.get(foundProvince).get(foundCity).indexOf(district));
            }
        }
        
        com.library_picker_view.a.b.a pvOptions = new com.library_picker_view.a.b.a(context);
        pvOptions.f(Color.BLACK);
        pvOptions.i(Color.BLACK);
        pvOptions.e(18);
        pvOptions.c(true);
        pvOptions.b(true);
        pvOptions.f(0);
        pvOptions.d(0xff666666);
        pvOptions.h(0xffda6666);
        // The three selected positions index the aligned lists directly, so the listener receives
        // names rather than indexes.
        pvOptions.g(new e_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                if (addressCallback != null) {
                    addressCallback.onAddressSelected(provinces.get(options1), cities.get(options1).get(options2), districts.get(options1).get(options2).get(options3));
                }
            }
        });
        
        com.library_picker_view.a.f.b pvOptionss = pvOptions.a();
        // These are the same list instances the selection listener above reads from.
        pvOptionss.A(provinces, cities, districts);
        pvOptionss.C(provincePos, cityPos, districtPos);
        pvOptionss.u();
    }

    /**
     * 显示选项选择器
     */
    public void showOptionPicker(int optionPosition) {
        // The list always holds these two labels in this order, so the position reported to the
        // callback is 0 or 1.
        final List<String> options = new ArrayList<>();
        options.add(AppContext.context.getResources().getString(R.string.basetxt_be_runcturer336));
        options.add(AppContext.context.getResources().getString(R.string.basetxt_join_in76));
        
        com.library_picker_view.a.b.a pvOptions = new com.library_picker_view.a.b.a(context);
        pvOptions.f(Color.BLACK);
        pvOptions.i(Color.BLACK);
        pvOptions.e(18);
        pvOptions.c(true);
        pvOptions.b(true);
        pvOptions.f(0);
        pvOptions.d(0xff666666);
        pvOptions.h(0xffda6666);
        pvOptions.g(new e_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                if (optionCallback != null) {
                    optionCallback.onOptionSelected(options.get(options1), options1);
                }
            }
        });
        
        com.library_picker_view.a.f.b pvOptionss = pvOptions.a();
        pvOptionss.z(options);
        // optionPosition is passed through as the initial selection without a range check.
        pvOptionss.B(optionPosition);
        pvOptionss.u();
    }

    /**
     * 显示日期选择器
     */
    public void showDatePicker(String currentDate) {
        // With no parsable date the picker opens on the current day; the selectable range ends at
        // the current moment, since endDate is never changed.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        
        String format = "-";
        // A value that splits on "-" into exactly three parts is read as year, month, day, with
        // the month reduced by one because Calendar months start at 0, so a middle part of 07
        // becomes Calendar month 6. Any other shape keeps today, while a non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        if (CommonUtils.contains(format, currentDate)) {
            String[] strings = currentDate.split(format);
            if (strings.length == 3) {
                selectedDate.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
            }
        }
        
        com.library_picker_view.a.b.b pvTime = new com.library_picker_view.a.b.b(context);
        pvTime.e(selectedDate);
        pvTime.g(startDate, endDate);
        pvTime.d(18);
        pvTime.c(0xff666666);
        pvTime.b(true);
        pvTime.h(0xffda6666);
        pvTime.j(new boolean[]{true, true, true, false, false, false});
        pvTime.f(0);
        pvTime.i(new g() {
            @Override
            public void a(Date date, View view) {
                if (dateCallback != null) {
                    // The chosen date comes back as yyyy-MM-dd, the same dash-separated shape this
                    // method parses, so the result can be passed in again as currentDate.
                    dateCallback.onDateSelected(CommonUtils.formatDate(date, "yyyy-MM-dd"));
                }
            }
        });
        com.library_picker_view.a.f.b pvTimes = pvTime.a();
        pvTimes.u();
    }

    /**
     * 验证编码
     */
    public void verifyCode(String code) {
        // Sends the code with the user token; responses are mapped the same way as in
        // submitCertificate but reported to verifyCallback instead of submitCallback.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        map.put("code", code);
        
        ApiRequests.checkSchoolCode(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel loginBean) {
                if (loginBean != null) {
                    if (loginBean.getCode() == 0) {
                        // 验证成功
                        if (verifyCallback != null) {
                            verifyCallback.onSuccess();
                        }
                    } else {
                        // 验证失败
                        if (verifyCallback != null) {
                            verifyCallback.onError(loginBean.getMessage());
                        }
                    }
                } else {
                    if (verifyCallback != null) {
                        verifyCallback.onError(AppContext.dataErrorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (verifyCallback != null) {
                    verifyCallback.onError(AppContext.netErrorMsg);
                }
                Logger.error("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    // 验证回调接口
    public interface VerifyCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * Separate from submitCallback, so a code check and a submission can report to different
     * listeners.
     */
    private VerifyCallback verifyCallback;

    public void setVerifyCallback(VerifyCallback callback) {
        this.verifyCallback = callback;
    }
}
