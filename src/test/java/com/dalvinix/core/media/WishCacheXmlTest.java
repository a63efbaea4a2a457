package com.dalvinix.core.media;

import static org.junit.Assert.assertEquals;

import com.dalvinix.core.model.WishDocument;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishList;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.dom4j.io.SAXReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wish cache: what saveWishes and saveWishVerbs write to the XML files reads back the same. */
@RunWith(RobolectricTestRunner.class)
public class WishCacheXmlTest {

	/**
	 * The wish data as the app loads it at start (MainActivityStartupTask). The singletons outlive a
	 * test's application here, so they are made again on this one's files.
	 */
	public static void loadAsOnStart() throws Exception {
		// Every static field of the class's own type is set to null, so the next getInstance
		// builds a new one on this test's files.
		for (Class<?> type : new Class<?>[] { WishCache.class, WishDocument.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		WishCache.getInstance().initCache();
	}

	@Test
	public void savedWishesAndVerbsReadBackFromTheCacheFiles() throws Exception {
		loadAsOnStart();
		WishCache cache = WishCache.getInstance();
		Wish wish = new Wish();
		wish.setId("8003");
		wish.setPid("8");
		wish.setName("钓鱼");
		wish.setAlias("Fishing");
		wish.setwOrder(3);
		wish.setSpecial("1");
		wish.setTags("湖,河");
		wish.setExpire("7");
		wish.setTimeKind("1,3");
		wish.setDefaultTimeId("3");
		wish.setKeyWords("钓鱼,鱼");
		wish.setVerb("去");
		wish.setNodeKey("钓");
		wish.setVersionTime("2");
		WishVerb verb = new WishVerb();
		verb.setWishId("8003");
		verb.setVerbs("去钓鱼");
		verb.setSubject("钓鱼");
		wish.setTitles(Arrays.asList(verb));
		WishList wishes = new WishList();
		wishes.setData(Arrays.asList(wish));

		// Wishes and their verbs are written to separate files, so both saves are needed.
		cache.saveWishes(wishes);
		cache.saveWishVerbs(wishes);
		// the files as the next start reads them
		SAXReader reader = new SAXReader();
		// The files are read back through dom4j into the document, as the next start would.
		WishDocument.getInstance().setWishDocument(reader.read(new File(Config.WISHS_CACHE_FILE)));
		WishDocument.getInstance().setWishVerbDocument(reader.read(new File(Config.VERBS_CACHE_FILE)));
		cache.loadWishesFromDocument();

		// The verbs are read back from their own file and not onto the wish, so titles are cleared
		// before comparing; the verbs are checked below.
		wish.setTitles(null);
		// Comparing the JSON covers every field the serializer writes in one assertion.
		assertEquals(Utils.json(wish), Utils.json(cache.getWish("8003")));
		// The static lookup must find the same wish as the instance.
		assertEquals(Utils.json(wish), Utils.json(WishCache.findWishById("8003")));
		List<WishVerb> verbs = WishCache.findVerbsByWishId("8003");
		assertEquals(1, verbs.size());
		assertEquals("去钓鱼", verbs.get(0).getVerbs());
		assertEquals("钓鱼", verbs.get(0).getSubject());
		// the bundled catalogue is still there beside it
		assertEquals("跑步", cache.getWish("1001").getName());
		// The saved wish has pid 8, so the count for pid 1 is that of the bundled catalogue alone.
		assertEquals(2, cache.getSortedWishesByPid("1").size());
	}
}
