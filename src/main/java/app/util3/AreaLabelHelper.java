/*
 * Builds a space-separated province, city and district label by walking a three-level AreaBean
 * tree and matching each level's value against the given ids.
 */
package app.util3;

import com.lanvilix.zhenlian.module.working.bean.AreaBean;

import java.util.List;

public class AreaLabelHelper {

    public static String getAreaLabel(List<AreaBean> availableProvinces, Integer provinceId, Integer cityId, Integer districtId) {
        if (provinceId == null || availableProvinces == null || availableProvinces.size() <= 0) {
            return "";
        }

        StringBuffer addr = new StringBuffer();
        // Each level stops at its first match, and a level with no match keeps whatever was
        // already appended. For example, if the province and city match but no district does, the
        // result is "P C " with a trailing space. If no province matches, the result is an empty
        // string.
        for (int i = 0; i < availableProvinces.size(); i ++) {
            AreaBean province = availableProvinces.get(i);
            if (province.getValue() == provinceId.intValue()) {
                addr.append(province.getLabel());
                addr.append(" ");
                List<AreaBean.ChildrenBeanX> cities = province.getChildren();
                for (int j = 0; j < cities.size(); j ++) {
                    AreaBean.ChildrenBeanX city = cities.get(j);
                    if (city.getValue() == cityId.intValue()) {
                        addr.append(city.getLabel());
                        addr.append(" ");
                        List<AreaBean.ChildrenBeanX.ChildrenBean> districts = city.getChildren();
                        for (int k = 0; k < districts.size(); k ++) {
                            AreaBean.ChildrenBeanX.ChildrenBean district = districts.get(k);
                            if (district.getValue() == districtId.intValue()) {
                                addr.append(district.getLabel());
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }

        return addr.toString();
    }
}
