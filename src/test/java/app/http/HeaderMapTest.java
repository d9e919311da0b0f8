/*
 * Robolectric tests of CaseInsensitiveHeaderMap: a header name is found in any letter case, and
 * when a header holds several values the last one is read. A value that does not parse, or a
 * missing header, gives -1 from getInt and Long.MAX_VALUE from getLong. The last test checks that
 * the app's string resources resolve.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import com.app.android_news.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderMapTest {

	private static HeaderMap headers(String name, String... values) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(name, Arrays.asList(values));
		return new CaseInsensitiveHeaderMap(map);
	}

	@Test
	public void readsTheLastValueWithAnyCase() {
		HeaderMap map = headers("Content-Length", "10", "42");
		assertEquals(42, map.getInt("content-length"));
		assertEquals(42L, map.getLong("CONTENT-LENGTH"));
	}

	@Test
	public void missingOrBadValuesGiveTheirSentinels() {
		HeaderMap map = headers("Age", "x");
		assertEquals(-1, map.getInt("Age"));
		assertEquals(Long.MAX_VALUE, map.getLong("Age"));
		assertEquals(-1, map.getInt("Expires"));
		assertEquals(Long.MAX_VALUE, map.getLong("Expires"));
		// 99999999999 is above Integer.MAX_VALUE (2147483647), so getInt gives -1 rather than a
		// wrapped number.
		assertEquals(-1, headers("Age", "99999999999").getInt("Age"));
	}

	@Test
	public void appResourcesAreBuiltByAapt() {
		assertEquals("Video App", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
