package android.support.v4.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The long-keyed array behind the image cache: order, growth, removal and slot reuse. */
public class LongKeyedArrayTest {
	@Test
	public void keepsKeysSortedThroughGrowthRemovalAndReuse() {
		f map = new f(0);
		for (long key = 40; key > 0; key -= 2)
			map.put(key, "v" + key);
		map.put(7, "seven");
		map.put(8, "eight");
		assertEquals(21, map.size());
		assertEquals("eight", map.get(8));

		map.remove(8);
		map.delete(8);
		map.remove(99);
		assertNull(map.get(8));
		assertEquals("none", map.get(8, "none"));
		map.put(8, "back");
		assertEquals("back", map.get(8));

		map.remove(2);
		map.remove(40);
		assertEquals(19, map.size());
		long previous = Long.MIN_VALUE;
		for (int i = 0; i < map.size(); i++) {
			long key = map.keyAt(i);
			assertEquals(key == 7 ? "seven" : key == 8 ? "back" : "v" + key, map.valueAt(i));
			assertEquals(true, key > previous);
			previous = key;
		}
		assertEquals(4, map.keyAt(0));
		assertEquals(38, map.keyAt(18));
	}
}
