/*
 * Shows a two-wheel province and city picker and a year-month-day date picker, keeps the chosen
 * values as text, and tells a listener after each choice. On the first show, the province data is
 * read from a bundled JSON asset on a background thread and parsed with Gson. Back on the UI
 * thread it is split into a state list and a parallel list of per-state city lists, which feed the
 * wheel dialog. Later shows reuse those lists. A wheel selection reads both lists with the same
 * first index, so they must stay aligned; the date picker is seeded from a "y-m-d" string and
 * writes the chosen date back in that shape.
 */
package com.dorlelor.views.view_dialog;

import android.app.Activity;

import com.dorlelor.models.City;
import com.dorlelor.models.CityBean;
import com.dorlelor.util.CommonUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class CityPicker {
    private Activity activity;
    private WheelPickerDialog picker;
    private CityPickerListener listener;
    private SelectTime3DDialog timeDialog;

    /**
     * Written on the background thread in loadCities and read on the UI thread only after
     * runOnUiThread has posted the follow-up work.
     */
    City cityData;
    ArrayList<City.StateBean> states = new ArrayList<>();
    /**
     * Parallel to states: entry i holds the cities of states.get(i), so both lists are filled in
     * the same loop and indexed together on selection.
     */
    private ArrayList<ArrayList<CityBean>> cities = new ArrayList<>();
    private String dateText;
    private String areaText;

    public CityPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Parsing runs off the UI thread, while the wheel update is posted back to it. refreshPicker
     * runs once both lists are filled, so a dialog that show() already created receives the data
     * when loading finishes.
     */
    private void loadCities() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is;
                is = CityPicker.class.getClassLoader().getResourceAsStream("assets/citychina.json");
                try {
                    String provinceJson = readStream(is);
                    cityData = new Gson().fromJson(provinceJson, City.class);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       // The casts need getState and getCity to return ArrayList instances at
                       // runtime, or a ClassCastException is thrown here.
                       states =(ArrayList<City.StateBean>) cityData.getState();
                        // 初始化每省会的城市
                        for (int i = 0; i < states.size(); i++) {
                            // 每省会的城市列表
                            ArrayList<CityBean> city = new ArrayList<CityBean>();
                            city = (ArrayList<CityBean>) states.get(i).getCity();
                            cities.add(city);
                        }
                        refreshPicker();
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the stream one byte at a time until read returns -1, then decodes the bytes with the
     * platform default charset. Closing the stream is left to the caller.
     */
    public static String readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        int data = -1;
        while ((data = inStream.read()) != -1) {
            outSteam.write(data);
        }
        return outSteam.toString();
    }

    /**
     * Does nothing until show() has created the dialog. It hides the third wheel and selects the
     * first state and its first city.
     */
    private void refreshPicker() {
        if (picker != null) {
            picker.setWheelData(states, cities, true);
            picker.setWheelVisibility(true, true, false);
            picker.setSelectedPosition(0, 0);
        }
    }

    public String getAreaText() { return areaText; }
    public String getDateText() { return dateText;}

    /**
     * For example, "A" and "B" give "A B".
     */
    public void setAreaText(String province, String city) { this.areaText = province + " " + city;}
    public void setListener(CityPickerListener listener) { this.listener = listener; }
    public void setDateText(String dateText) { this.dateText = dateText; }

    /**
     * Each call builds a new wheel dialog. Lists already loaded are shown at once; otherwise the
     * asynchronous load fills the dialog later.
     */
    public void show() {
        picker = new WheelPickerDialog(activity);
        picker.initialize();
        // if history data exist
        if (states.size() > 0) {
            refreshPicker();
        } else {
            // Load province and city
            loadCities();
        }
        picker.setSelectListener(new WheelPickerDialog.OnWheelSelectedListener() {
            @Override
            public void onSelected(int position1, int position2) {
                // A bad index or a missing name is caught and printed, so areaText keeps its old
                // value and the listener is not called.
                try {
                    String province = states.get(position1).getName();
                    String city = cities.get(position1).get(position2).getName();
                    setAreaText("" + province, "" + city);

                    if (listener != null) {
                        listener.onCitySelected();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Falls back to 2000-01-01 unless the text contains "-" and splits into exactly three parts.
     * For example, "2021-5-9" gives 2021, 5, 9. A part that is not an integer makes parseInt throw
     * NumberFormatException, which reaches the caller.
     */
    public void showDatePicker(String provinceId10) {
        int nY = 2000;
        int nM = 1;
        int nD = 1;
        if (CommonUtils.contains("-", provinceId10)) {
            String[] split = provinceId10.split("-");
            if (split.length == 3) {
                nY = Integer.parseInt(split[0]);
                nM = Integer.parseInt(split[1]);
                nD = Integer.parseInt(split[2]);
            }
        }

        timeDialog = new SelectTime3DDialog(activity, SelectTime3DDialog.Type.YEAR_MONTH_DAY);
        timeDialog.showFullWidth();
        GregorianCalendar calendar = new GregorianCalendar();
        // Calendar months are zero-based, so month 1 becomes 0 (January). The time of day stays at
        // the current clock time from the new calendar.
        calendar.set(nY, nM - 1, nD);
        timeDialog.setDate(new Date(calendar.getTimeInMillis()));
        timeDialog.setOnDateSelectListener(new SelectTime3DDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(int j, int k, int l) {
                // Zero-pads each part, so 2021, 5, 9 becomes "2021-05-09".
                String s10 = String.format("%04d",j) + "-" + String.format("%02d",k) + "-" + String.format("%02d",l);
                setDateText(s10);

                if (listener != null) { listener.onDateSelected(); }
            }
        });
    }

    /**
     * Both callbacks fire after the matching text is stored, so implementers can read getAreaText
     * or getDateText inside them.
     */
    public interface CityPickerListener {
        void onCitySelected();
        void onDateSelected();
    }
}
