/*
 * Turns a pasted block of delivery text into name, phone, province, city, area and detail, and
 * shows the result in a drop-down popup under the watched EditText. The constructor adds a
 * TextWatcher, so every edit parses the whole text again: a result is shown, and null dismisses
 * the popup. parse removes labels and separators, takes the first mobile number, then walks the
 * area list from province to city to area, searching each level only after the end of the level
 * above it. A click on the popup closes it and hands the suggestion to the subclass's
 * onSuggestionSelected.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilix.zhenlian.module.working.bean.AreaBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址识别：监听输入框里粘贴的整段收货信息（姓名、手机号、省市区、详细地址），
 * 按地区表拆开后在输入框下方提示，点提示交给 onSuggestionSelected
 */
public abstract class AddressSuggestHelper {

    /**
     * No anchors, so it also matches the first eleven digits of a longer digit run.
     */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    // 常见的字段名和分隔符，识别前换成空格
    private static final String[] LABELS = {"收货人", "收件人", "联系人", "手机号码", "手机号", "联系电话", "电话",
            "所在地区", "详细地址", "收货地址", "地址", "姓名"};

    private final Context context;
    private final EditText input;
    /**
     * May be null; parse then matches no region and needs a phone to return anything.
     */
    private final List<AreaBean> areas;
    /**
     * Built on the first show and reused after that, together with suggestionText.
     */
    private PopupWindow popupWindow;
    private TextView suggestionText;

    public AddressSuggestHelper(Context context, EditText input, List<AreaBean> areas) {
        this.context = context;
        this.input = input;
        this.areas = areas;
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AddressSuggestion suggestion = parse(s.toString());
                if (suggestion == null) {
                    dismiss();
                } else {
                    show(suggestion);
                }
            }
        });
    }

    public abstract void onSuggestionSelected(AddressSuggestion suggestion);

    /**
     * 拆出手机号和省市区；两者都没有时返回 null
     */
    public AddressSuggestion parse(String raw) {
        // Null, empty or whitespace-only input gives no suggestion.
        if (TextUtils.isEmpty(raw) || TextUtils.isEmpty(raw.trim())) {
            return null;
        }
        String text = raw;
        // Order matters: a longer label must be replaced before a label it contains, or replacing
        // 手机号 first would leave a stray 码 from 手机号码.
        for (String label : LABELS) {
            text = text.replace(label, " ");
        }
        text = text.replaceAll("[,，;；:：、|\\n\\r\\t]", " ");

        // 号码中间的空格或横线去掉，如 138-0000-0000
        text = text.replaceAll("(?<=\\d)[- ](?=\\d)", "");
        AddressSuggestion suggestion = new AddressSuggestion();
        Matcher m = PHONE.matcher(text);
        if (m.find()) {
            suggestion.phone = m.group();
            // The phone digits are blanked so they end up in neither the name nor the detail.
            text = text.replace(suggestion.phone, " ");
        }

        int regionStart = -1;
        int regionEnd = -1;
        // 每一级都取文中最先出现的地名，而不是地区表里排在前面的那个
        AreaBean province = areas == null ? null : earliest(text, areas, AreaBean::getLabel, 0);
        if (province != null) {
            // Never null here, because earliest only returns an item that find located.
            int[] hit = find(text, province.getLabel(), 0);
            suggestion.province = province.getLabel();
            suggestion.provinceId = province.getValue();
            regionStart = hit[0];
            regionEnd = hit[1];
            AreaBean.ChildrenBeanX city = province.getChildren() == null ? null
                    : earliest(text, province.getChildren(), AreaBean.ChildrenBeanX::getLabel, regionEnd);
            if (city != null) {
                suggestion.city = city.getLabel();
                suggestion.cityId = city.getValue();
                regionEnd = find(text, city.getLabel(), regionEnd)[1];
                AreaBean.ChildrenBeanX.ChildrenBean area = city.getChildren() == null ? null
                        : earliest(text, city.getChildren(), AreaBean.ChildrenBeanX.ChildrenBean::getLabel, regionEnd);
                if (area != null) {
                    suggestion.area = area.getLabel();
                    suggestion.areaId = area.getValue();
                    regionEnd = find(text, area.getLabel(), regionEnd)[1];
                }
            }
        }
        // A city or area is never matched without a province, so only these two fields decide.
        if (TextUtils.isEmpty(suggestion.phone) && TextUtils.isEmpty(suggestion.province)) {
            return null;
        }

        // 地区之后的是详细地址，其余文字里的第一段当作姓名
        String rest;
        // regionStart is set only when a province matched. For example, with 张三 广东省深圳市南山区科技园1号 and
        // those names in the table, the detail is 科技园1号 and the name is 张三.
        if (regionStart >= 0) {
            suggestion.detail = text.substring(regionEnd).trim().replaceAll("\\s+", "");
            rest = text.substring(0, regionStart);
        } else {
            rest = text;
        }
        for (String token : rest.trim().split("\\s+")) {
            // Splitting an empty rest gives one empty token, and this check skips it.
            if (!TextUtils.isEmpty(token)) {
                suggestion.name = token;
                break;
            }
        }
        return suggestion;
    }

    /**
     * from 之后在文中最先出现的那一项；都没有时返回 null
     */
    private static <T> T earliest(String text, List<T> items, Label<T> label, int from) {
        T first = null;
        // Because the comparison is strict, when two items are found at the same index the one
        // earlier in the list wins.
        int firstIndex = Integer.MAX_VALUE;
        for (T item : items) {
            int[] hit = find(text, label.of(item), from);
            if (hit != null && hit[0] < firstIndex) {
                first = item;
                firstIndex = hit[0];
            }
        }
        return first;
    }

    /**
     * Lets one earliest method serve all three bean levels through method references.
     */
    private interface Label<T> {
        String of(T item);
    }

    /**
     * 在 from 之后找地名；找不到全称时去掉“省/市/区/县”等后缀再找。返回起止位置
     */
    private static int[] find(String text, String label, int from) {
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        int index = text.indexOf(label, from);
        if (index >= 0) {
            return new int[]{index, index + label.length()};
        }
        // Anchored at the end, with the longer suffixes listed first, so 新疆维吾尔自治区 becomes 新疆
        // rather than losing only 区.
        String shortLabel = label.replaceAll("(特别行政区|维吾尔自治区|壮族自治区|回族自治区|自治区|自治州|省|市|区|县)$", "");
        // A stem shorter than two characters is never searched.
        if (shortLabel.length() >= 2 && !shortLabel.equals(label)) {
            index = text.indexOf(shortLabel, from);
            if (index >= 0) {
                return new int[]{index, index + shortLabel.length()};
            }
        }
        return null;
    }

    private void show(final AddressSuggestion suggestion) {
        if (popupWindow == null) {
            suggestionText = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            suggestionText.setPadding(padding, padding, padding, padding);
            suggestionText.setTextColor(Color.parseColor("#333333"));
            suggestionText.setBackgroundColor(Color.WHITE);
            popupWindow = new PopupWindow(suggestionText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with setOutsideTouchable, a touch outside the popup dismisses it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        }
        suggestionText.setText("识别结果（点击填入）：\n" + suggestion.toString());
        // The listener is replaced on each show, so a click delivers the latest suggestion.
        suggestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSuggestionSelected(suggestion);
            }
        });
        // With no window token the popup is not shown. If it is already showing, only its text
        // changes.
        if (!popupWindow.isShowing() && input.getWindowToken() != null) {
            popupWindow.showAsDropDown(input);
        }
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 识别出的一条地址；没识别到的字段为空串或 null
     */
    public static class AddressSuggestion {
        /**
         * The string fields start empty, so toString never prints null. The id fields stay null
         * when their level is not matched.
         */
        private String name = "";
        private String phone = "";
        private String province = "";
        private String city = "";
        private String area = "";
        private String detail = "";
        private Integer provinceId;
        private Integer cityId;
        private Integer areaId;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getDetail() {
            return detail;
        }

        public Integer getProvinceId() {
            return provinceId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public Integer getAreaId() {
            return areaId;
        }

        @Override
        public String toString() {
            // Used as the popup's text: name and phone on one line, then region and detail on the
            // next.
            return name + " " + phone + "\n" + province + " " + city + " " + area + " " + detail;
        }
    }
}
