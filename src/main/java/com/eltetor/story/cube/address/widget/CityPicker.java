package com.eltetor.story.cube.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 省市区选择: three wheels (province, city, district) over a small built-in region list; changing
 * a wheel refills the wheels after it.
 */
public class CityPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    /** One entry per province: "province|city:district,district;city:district,..." */
    private static final String[] REGIONS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,浦东新区",
            "广东省|广州市:越秀区,海珠区,天河区,白云区;深圳市:福田区,罗湖区,南山区,宝安区",
            "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区;宁波市:海曙区,江北区,鄞州区",
            "四川省|成都市:锦江区,青羊区,金牛区,武侯区;绵阳市:涪城区,游仙区",
    };
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker areaPicker;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = addPicker(context);
        cityPicker = addPicker(context);
        areaPicker = addPicker(context);
        String[] provinces = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            // The part before '|' is the province name. The bar is escaped because split takes a
            // regular expression.
            provinces[i] = REGIONS[i].split("\\|")[0];
        }
        fill(provincePicker, provinces);
        fillCities();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Zero width with weight 1 gives each of the three wheels an equal third.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] values) {
        // The old labels are cleared first. A new max beyond the old array's length would
        // otherwise clash with it.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Resetting to 0 keeps the selection inside the new, possibly shorter, list. A
        // programmatic setValue does not fire onValueChange, so this does not re-enter it.
        picker.setValue(0);
    }

    private String[] cities() {
        // Cities of the selected province, e.g. index 2 yields the 广州市 and 深圳市 entries.
        return REGIONS[provincePicker.getValue()].split("\\|")[1].split(";");
    }

    private void fillCities() {
        String[] cities = cities();
        String[] names = new String[cities.length];
        for (int i = 0; i < cities.length; i++) {
            names[i] = cities[i].split(":")[0];
        }
        fill(cityPicker, names);
        // A refilled city wheel is back at 0, so the districts must follow.
        fillAreas();
    }

    private void fillAreas() {
        fill(areaPicker, cities()[cityPicker.getValue()].split(":")[1].split(","));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == provincePicker) {
            fillCities();
        } else if (picker == cityPicker) {
            fillAreas();
        }
    }

    private static String current(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public String getProvince_Str() {
        return current(provincePicker);
    }

    public String getCity_Str() {
        return current(cityPicker);
    }

    public String getArea_Str() {
        return current(areaPicker);
    }

    public String getComboxAddressStr() {
        // Joined with no separator, e.g. "广东省广州市天河区".
        return getProvince_Str() + getCity_Str() + getArea_Str();
    }
}
