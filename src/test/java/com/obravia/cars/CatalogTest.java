/*
 * Checks the catalog API's fixed data directly: region lists for the rental city picker, the start
 * and end places of the airport pickup line, line prices, the rental line and the ads. Lists are
 * compared as ordered code sequences, so the server's order matters.
 */
package com.obravia.cars;

import static org.junit.Assert.*;

import com.obravia.cars.entity.*;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.httpopreation.GosHttpOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static List<String> codes(BaseResponse<City> r) {
		// Fails on any unsuccessful answer, then collects each City's code in server order.
		assertEquals(1, r.getCode());
		List<String> out = new ArrayList<>();
		for (City c : r.getData()) {
			out.add(c.getCode());
		}
		return out;
	}

	@Test
	public void regionsPlacesLinesAndRentalLine() throws Exception {
		GosHttpOperation api = HttpUtils.post();
		// the rental city picker: provinces (11, "0"), a province's cities (12), a city's districts (13)
		assertEquals(Arrays.asList("110000", "310000", "440000"), codes(api.invokerProvinceCode("11", "0")));
		assertEquals(Arrays.asList("440100", "440300"), codes(api.invokerProvinceCode("12", "440000")));
		assertEquals(Arrays.asList("440304", "440305", "440306"), codes(api.invokerProvinceCode("13", "440300")));

		// airport pickup (line type 1) as CityActivity and AirAttActivity ask: start cities (flag 2),
		// a city's airports (3); from an airport, end provinces (1), a city's districts (3)
		assertEquals(Arrays.asList("110100", "310100", "440100", "440300"), codes(api.invokerStartCityCode("1", "", 2)));
		assertEquals(Arrays.asList("PVG", "SHA"), codes(api.invokerStartCityCode("1", "310100", 3)));
		assertEquals(Arrays.asList("110000"), codes(api.invokerEndCityCode("1", "PEK", "", 1)));
		// Districts come back in the server's order, not sorted.
		assertEquals(Arrays.asList("110105", "110101", "110108"), codes(api.invokerEndCityCode("1", "PEK", "110100", 3)));

		BaseResponse<Line> line = api.invokerGetLine("1", "PEK", "110105");
		assertEquals(1, line.getCode());
		assertEquals("1001", line.getData().get(0).getId());
		assertEquals(60, line.getData().get(0).getPrice());
		// With no line from PEK to 440106, the call is refused.
		assertNotEquals(1, api.invokerGetLine("1", "PEK", "440106").getCode());

		// The rental line takes no arguments; only its first entry is checked.
		BaseResponse<RentCarLine> rent = api.invokerRentLine();
		assertEquals(1, rent.getCode());
		assertEquals("5001", rent.getData().get(0).getId());
		assertEquals(80, rent.getData().get(0).getPrice());
	}

	@Test
	public void ads() throws Exception {
		// Exactly two ads; the picture is a relative path.
		BaseResponse<Advertisement> r = HttpUtils.post().invokerAD();
		assertEquals(1, r.getCode());
		assertEquals(2, r.getData().size());
		assertEquals("新用户注册即送优惠券", r.getData().get(0).getTitle());
		assertEquals("ad/new_user.png", r.getData().get(0).getPicture());
	}
}
