/*
 * Returns the first warehouse item whose city name matches a province name, or null for a null or
 * empty list, an empty name or no match.
 */
package com.eltetor.story.base.utils;

import android.text.TextUtils;

import com.eltetor.story.cube.scan.entity.model.CityStoreItem;

import java.util.List;

public class WareHouseUtil {

	public static CityStoreItem getWareHouse(List<CityStoreItem> houseResults,
			String proviceName) {
		if (houseResults != null && houseResults.size() != 0
				&& !TextUtils.isEmpty(proviceName)) {

			// Strips the province, city, autonomous-region and ethnic-group words, so that, for
			// example, 广西壮族自治区 becomes 广西.
			String localProviceName = new String(proviceName).replaceAll("省",
					"");
			localProviceName = localProviceName.replaceAll("市", "");
			localProviceName = localProviceName.replaceAll("自治区", "");
			localProviceName = localProviceName.replaceAll("壮族", "");
			localProviceName = localProviceName.replaceAll("回族", "");
			localProviceName = localProviceName.replaceAll("维吾尔族", "");

			for (CityStoreItem item : houseResults) {
				String cityName = item.city_name;
				// The match works in both directions: the stripped name inside the city name, or
				// the city name inside the original, unstripped province text.
				boolean cityHasProvince = cityName.contains(localProviceName);
				boolean provinceHasCity = proviceName.contains(cityName);
				if (cityHasProvince || provinceHasCity) {
					return item;

				}

			}
		} else {
			return null;
		}
		return null;
	}
}
