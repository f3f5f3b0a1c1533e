/*
 * Robolectric test of CityDao's area table: a parsed area list is saved province by province with
 * its sub-areas, then read back by parent id and cleared.
 */
package com.m1905.dd.mobile.city;

import static org.junit.Assert.assertEquals;

import com.m1905.dd.mobile.model.Area;
import com.m1905.dd.mobile.model.ListData;
import com.m1905.dd.mobile.parser.ResponseParser2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The area tree the start downloads is kept in CityDao and read back by province. */
@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {
	@Test
	public void savesTreeAndReadsProvincesAndSubAreas() {
		// Two provinces: the first with two districts whose pid is 1, the second with an empty sub
		// list.
		String json = "{\"message\":\"\",\"res\":{\"result\":0,\"did\":\"\"},\"data\":{\"item\":["
				+ "{\"id\":1,\"pid\":0,\"name\":\"北京\",\"sub\":[{\"id\":101,\"pid\":1,\"name\":\"朝阳区\"},"
				+ "{\"id\":102,\"pid\":1,\"name\":\"海淀区\"}]},"
				+ "{\"id\":2,\"pid\":0,\"name\":\"上海\",\"sub\":[]}]}}";
		CityDao dao = new CityDao(RuntimeEnvironment.getApplication());
		assertEquals(0, dao.countCities());
		// Each province row is saved, then its sub list, giving 2 + 2 + 0 = 4 rows.
		for (Object o : ResponseParser2.parseListBean(json).getItems()) {
			ListData province = (ListData) o;
			dao.saveCity(province);
			dao.saveCities(province.getList());
		}
		assertEquals(4, dao.countCities());
		List provinces = dao.getCitiesByParentId(0);
		assertEquals(2, provinces.size());
		assertEquals("北京", ((Area) provinces.get(0)).getName());
		// Sub-areas come back in saved order, so index 1 is the second district.
		List districts = dao.getCitiesByParentId(1);
		assertEquals("海淀区", ((Area) districts.get(1)).getName());
		assertEquals(0, dao.getCitiesByParentId(2).size());
		// clearCities returns the number of rows deleted, here all 4.
		assertEquals(4, dao.clearCities());
		assertEquals(0, dao.countCities());
	}
}
