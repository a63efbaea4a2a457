/*
 * Keeps wish, wish-time and verb data as XML records in the documents held by WishDocument, writes
 * them out to three cache files, and holds a map of undeleted wishes keyed by id for fast lookup.
 * initCache prepares the cache files when any is missing, loads asset icon names and fills the
 * map. syncWithServer, at most once per day of month, hands a SyncTask the fetch. Its results come
 * back through saveWishes, saveWishVerbs and saveWishTimes, and each of these edits the in-memory
 * document and rewrites the whole file; saveWishes also keeps the map in step. The static finders
 * query the documents directly and bypass the map.
 */
package com.dalvinix.core.media;

import android.content.Context;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.model.SortWish;
import com.dalvinix.core.model.WishDocument;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishList;
import com.dalvinix.core.model.common.WishTime;
import com.dalvinix.core.model.common.WishTimeList;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.Tool;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 缓存意向、意向时间和动词数据，以.xml文件的形式存储
 */
public final class WishCache {

    /**
     * Lazily created singleton; see getInstance.
     */
    private static WishCache instance;

	/**
	 * The save methods overwrite these three files with the whole time, wish and verb documents,
	 * and initCache checks that all three exist.
	 */
	private File timeCacheFile;

	private File wishCacheFile;

	private File verbCacheFile;

    /**
     * Application context from SysApplication, used for assets, string resources and the
     * connectivity check.
     */
    private Context appContext;

	/**
	 * Names of the files in the wishIcon assets folder
	 */
	private List<String> iconNames;

	/**
	 * HashMap for the cache of Wishes
	 */
    private HashMap<String, Wish> wishMap;

    /**
     * Paths come from Config; nothing is read or created here, so the files may not exist yet.
     */
    private WishCache() {
        this.timeCacheFile = new File(Config.WISH_TIME_CACHE_FILE);
        this.wishCacheFile = new File(Config.WISHS_CACHE_FILE);
		this.verbCacheFile = new File(Config.VERBS_CACHE_FILE);
        this.wishMap = new HashMap<String, Wish>();
		this.iconNames = new ArrayList<String>();

        appContext = SysApplication.getContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized WishCache getInstance() {
        if (instance == null) {
            instance = new WishCache();
        }
        return instance;
    }

	/**
	 * Returns the names of all time records whose kind is at most the wish's largest time kind,
	 * each followed by a comma. E.g. timeKind '1,3' gives maxKind 3, so records of kinds 1, 2 and
	 * 3 yield 'A,B,C,' in document order. A non-numeric kind throws NumberFormatException to the
	 * caller, while failures during the lookup return null.
	 */
	public static String getTimeNamesByKind(Wish wish) {

		String[] kinds = wish.getTimeKind().split(",");
		int i = 0;
		int maxKind = 0;
		for (i = 0; i < kinds.length; i++) {
			if (Integer.parseInt(kinds[i]) > maxKind) {
				maxKind = Integer.parseInt(kinds[i]);
			}
		}
		Node rootEl;
		Element wishTime;
		try {
			rootEl = WishDocument.getInstance().getWishTimeDocument().selectSingleNode("/RECORDS");
			@SuppressWarnings({ "rawtypes", "unchecked" })
			List<Element> wishTimes = rootEl.selectNodes("RECORD[@kind <= " + maxKind + "]");
			StringBuffer sb = new StringBuffer();
			for (Iterator<?> i1 = wishTimes.iterator(); i1.hasNext();) {
				wishTime = (Element) i1.next(); // 多个RECORD
				sb.append(wishTime.attributeValue("timeName") + ",");
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 当天首次调用时从服务器同步意向数据
	 */
	public void syncWithServer(final SyncCallback callback) {

		// Only the day-of-month fields of the server time and the last sync time are compared. A
		// last sync on the 5th with server time on the 6th triggers a sync, while both on the 6th
		// skips it. Calendar uses the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ServerTimeManager.getInstance().currentTimeMillis());
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeInMillis(UserSession.getInstance().getLastWishSyncTime());
		int last = calendar.get(Calendar.DAY_OF_MONTH);
		boolean needSync = today != last;
		if (!needSync) {
			callback.onFinished();
			return;
		}

		// Without a connection the callback still fires and no sync time is stamped, so a later
		// call tries again.
		if (!DeviceInfoUtils.isConnect(appContext)) {
			callback.onFinished();
			return;
		}

		// SyncTask saves its results into this instance and calls the callback in its after step.
		new HttpAsyncTask(appContext, new SyncTask(this, callback)).execute();
	}

	/**
	 * Writes every Wish field as a string attribute; the attribute names, including the
	 * capitalised NodeKey, must match readWishAttributes.
	 */
	private static void writeWishAttributes(Element element, Wish wish) {

		element.addAttribute("id", wish.getId());
		element.addAttribute("name", wish.getName());
		element.addAttribute("pid", wish.getPid());
		element.addAttribute("alias", wish.getAlias());
		element.addAttribute("wOrder", String.valueOf(wish.getwOrder()));
		element.addAttribute("special", wish.getSpecial());
		element.addAttribute("tags", wish.getTags());
		element.addAttribute("expire", wish.getExpire());
		element.addAttribute("isDel", String.valueOf(wish.getIsDel()));
		element.addAttribute("timeKind", wish.getTimeKind());
		element.addAttribute("defaultTimeId", wish.getDefaultTimeId());
		element.addAttribute("keyWords", wish.getKeyWords());
		element.addAttribute("verb", wish.getVerb());
		element.addAttribute("isNode", String.valueOf(wish.getIsNode()));
		element.addAttribute("NodeKey", wish.getNodeKey());
		element.addAttribute("versionTime", wish.getVersionTime());
	}

	/**
	 * Fills the given wish from a record and returns that same object. wOrder, isDel and isNode go
	 * through Integer.parseInt, so a record that lacks one of them or holds a non-number throws
	 * NumberFormatException.
	 */
	private static Wish readWishAttributes(Element element, Wish wish) {

		wish.setId(element.attributeValue("id"));
		wish.setName(element.attributeValue("name"));
		wish.setPid(element.attributeValue("pid"));
		wish.setAlias(element.attributeValue("alias"));
		wish.setwOrder(Integer.parseInt(element.attributeValue("wOrder")));
		wish.setIsDel(Integer.parseInt(element.attributeValue("isDel")));
		wish.setVerb(element.attributeValue("verb"));
		wish.setExpire(element.attributeValue("expire"));
		wish.setSpecial(element.attributeValue("special"));
		wish.setTags(element.attributeValue("tags"));
		wish.setKeyWords(element.attributeValue("keyWords"));
		wish.setTimeKind(element.attributeValue("timeKind"));
		wish.setDefaultTimeId(element.attributeValue("defaultTimeId"));
		wish.setIsNode(Integer.parseInt(element.attributeValue("isNode")));
		wish.setNodeKey(element.attributeValue("NodeKey"));
		wish.setVersionTime(element.attributeValue("versionTime"));

		return wish;
	}

	/**
	 * Reads straight from the document, bypassing wishMap and the isDel filter. If several records
	 * share the id, the last one wins; when none matches, a blank Wish comes back rather than
	 * null.
	 */
	public static Wish findWishById(String id) {

		Wish wish = new Wish();
		Node rootEl = WishDocument.getInstance().getWishDocument().selectSingleNode("/RECORDS");
		@SuppressWarnings({ "rawtypes", "unchecked" })
		List<Element> wishNodes = rootEl.selectNodes("RECORD[@id='" + id + "']");
		for (Iterator<?> i = wishNodes.iterator(); i.hasNext();) {
			Element wishNode = (Element) i.next();
			wish = readWishAttributes(wishNode, wish);
		}

		return wish;
	}

	/**
	 * Returns the last time record whose timeName matches, or null when none matches or the lookup
	 * throws.
	 */
	public static WishTime findWishTimeByName(String name) {

		WishTime wishTime = null;
		Node rootEl;
		Element wishTimeNode;
		try {
			rootEl = WishDocument.getInstance().getWishTimeDocument().selectSingleNode("/RECORDS");
			@SuppressWarnings({ "rawtypes", "unchecked" })
			List<Element> wishTimes = rootEl.selectNodes("RECORD[@timeName = '" + name + "']");
			for (Iterator<?> i = wishTimes.iterator(); i.hasNext();) {
				wishTimeNode = (Element) i.next(); // 多个RECORD
				wishTime = new WishTime();
				wishTime.setTimeId(wishTimeNode.attributeValue("timeId"));
				wishTime.setTimeName(wishTimeNode.attributeValue("timeName"));
				wishTime.setKind(wishTimeNode.attributeValue("kind"));
				wishTime.setOrder(wishTimeNode.attributeValue("order"));
				wishTime.setVersionTime(wishTimeNode.attributeValue("versionTime"));
			}
		} catch (Exception e) {
			wishTime = null;
			e.printStackTrace();
		}
		return wishTime;
	}

	/**
	 * Collects a WishVerb for each record with this wishId, in document order; an empty list means
	 * none, while null signals a lookup failure.
	 */
	public static List<WishVerb> findVerbsByWishId(String wishId) {

		List<WishVerb> wishVerbs = new ArrayList<WishVerb>();

		Node rootEl;
		Element verbNode;
		try {
			rootEl = WishDocument.getInstance().getWishVerbDocument()
                    .selectSingleNode("/RECORDS");
			@SuppressWarnings({ "rawtypes", "unchecked" })
			List<Element> wishVerbNodes = rootEl.selectNodes("RECORD[@wishId='" + wishId + "']");
			for (Iterator<?> i = wishVerbNodes.iterator(); i.hasNext();) {
				verbNode = (Element) i.next(); // 多个RECORD
				WishVerb wishVerb = new WishVerb();
				wishVerb.setId(verbNode.attributeValue("id"));
				wishVerb.setWishId(verbNode.attributeValue("wishId"));
				wishVerb.setVerbs(verbNode.attributeValue("verbs"));
				wishVerb.setSubject(verbNode.attributeValue("Subject"));
				wishVerb.setVersionTime(verbNode.attributeValue("versionTime"));
				wishVerbs.add(wishVerb);
			}
		} catch (Exception e) {
			wishVerbs = null;
			e.printStackTrace();
		}

		return wishVerbs;
	}

	/**
	 * The wish record with id '0' carries the document's version time, which SyncTask passes to
	 * getNewWishes; '0' is returned when that record is missing.
	 */
	public static String getWishVersionTime() {

		String versionTime = "0";
		Element wishTimeNode;
		Wish wishTime;
		@SuppressWarnings({ "rawtypes", "unchecked" })
		List<Element> wishTimes = WishDocument.getInstance().getWishDocument()
                .selectSingleNode("/RECORDS").selectNodes("RECORD[@id='0']");
		for (Iterator<?> i = wishTimes.iterator(); i.hasNext();) {
			wishTimeNode = (Element) i.next();
			wishTime = new Wish();
			wishTime = readWishAttributes(wishTimeNode , wishTime);
			versionTime = String.valueOf(wishTime.getVersionTime());
			break;
		}

		return versionTime;
	}

	/**
	 * 读取assets/wishIcon目录下的图标文件名
	 */
	private void loadIconNames() {

		try {
			// Appends to the list without clearing it; a failed listing leaves the list as it was.
			String[] names = appContext.getAssets().list("wishIcon");
			for (String name : names) {
				iconNames.add(name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断本地是否存在对应的图片
	 */
	public boolean hasIcon(String iconName) {

		// An empty list is loaded on demand, so with an empty asset folder every call lists the
		// folder again.
		if (iconNames.size() == 0) {
			loadIconNames();
		}
		return iconNames.contains(iconName);
	}

	/**
	 * 对外提供的获取Wish的方法
	 */
	public Wish getWish(String id) {

		// Undeleted wishes found in the document are cached under their own id; placeholders built below for
		// unknown ids are returned but never added to the map.
		Wish wish = new Wish();

		// 首先在HashMap中查找Wish
		if (wishMap.get(id) != null) {
			wish = wishMap.get(id);
		}else {
			// On a cache miss the document is searched, and readWishAttributes fills the same
			// object for each match, so the last matching record wins.
			Node rootEl;
			try {
				rootEl = WishDocument.getInstance().getWishDocument().selectSingleNode("/RECORDS");
				@SuppressWarnings({ "rawtypes", "unchecked" })
				List<Element> wishNodes = rootEl.selectNodes("RECORD[@id='" + id + "']");
				for (Iterator<?> i = wishNodes.iterator(); i.hasNext();) {
					Element wishNode = (Element) i.next();
					wish = readWishAttributes(wishNode , wish);
					if (wish.getIsDel() == 0) {
						wishMap.put(wish.getId(), wish);
					}
				}
				// On a miss, a three-character id gets these fixed id, name, alias and pid values
				// even when a record was found, and that object may already sit in wishMap. E.g.
				// id '123' gives 123/1000 = 0, so pid '0'.
				if(id.length()==3){
					wish.setId(id);
					wish.setName("\u65e7\u7248\u610f\u5411");
					wish.setAlias("Old_wish");
					wish.setPid(String.valueOf((Integer.parseInt(id)/1000)));    // 取得新的父id
				}
				// An empty id means no record matched; e.g. id '12345' becomes a placeholder with
				// pid '12'. A non-numeric id makes parseInt throw, and the catch then returns
				// null.
				if(Tool.isEmpty(wish.getId())){
					wish.setId(id);
					wish.setName("\u65b0\u7248\u53ef\u89c1");
					wish.setAlias("New");
					wish.setPid(String.valueOf((Integer.parseInt(id)/1000)));    // 取得新的父id
				}
			} catch (Exception e) {
				wish = null;
				e.printStackTrace();
			}
		}

		return wish;
	}

	/**
	 * Returns the live map itself, so changes made by callers alter the cache.
	 */
	public HashMap<String, Wish> getWishMap() {

		return wishMap;
	}

	/**
	 * If any one of the three cache files is missing, all three are initialised again through
	 * Tool.wishDateInit, using source names taken from string resources.
	 */
	public void initCache() {

		// 如果不存在本地缓存
		Boolean hasCache = true;
		if (!(wishCacheFile.isFile() && timeCacheFile.isFile() && verbCacheFile.isFile())) {
			hasCache = false;
		}

		if (!hasCache) {
			// 从xml文件中读取WishTime、Wish、WishVerb填充到本地
			Tool.wishDateInit(appContext, appContext.getString(R.string.ast_wish_time), timeCacheFile);
			Tool.wishDateInit(appContext, appContext.getString(R.string.ast_wish_path),wishCacheFile);
			Tool.wishDateInit(appContext, appContext.getString(R.string.ast_wish_verbs), verbCacheFile);
		}

		// Icon names are loaded before the map is filled; a repeated call appends the asset names
		// again.
		loadIconNames();
		// 从意向文档中读取Wish到其Map对象
		getInstance().loadWishesFromDocument();
	}

	/**
	 * 从内存中的意向文档加载未删除的意向节点，以填充wishMap
	 */
	public void loadWishesFromDocument() {

		// Iterates every child element of the root, not only RECORD, and clears the map first, so
		// records now marked deleted or gone drop out.
		Element rootWish = WishDocument.getInstance().getWishDocument().getRootElement();
		wishMap.clear();
		for (Iterator<?> i = rootWish.elementIterator(); i.hasNext();) {
			Element wishNode = (Element)i.next();
			Wish wish = readWishAttributes(wishNode, new Wish());
			if(wish.getIsDel() == 0){
				wishMap.put(wish.getId(), wish);
			}
		}
	}

	/**
	 * 对外提供的获取节点的方法
	 */
	public List<SortWish> getSortedWishesByPid(String pid) {

		// The map is reloaded only when it is empty. Matches are wrapped in SortWish and sorted by
		// wOrder ascending; equal orders keep the HashMap's iteration order, which is not defined.
		List<SortWish> wishList = new ArrayList<SortWish>();

		if (wishMap.size() == 0) {
			loadWishesFromDocument();
		}

		for (Map.Entry<String, Wish> w : wishMap.entrySet()) {
			if ((w.getValue()).getPid().equals(pid)) {
				wishList.add(new SortWish(w.getValue()));
			}
		}

		Collections.sort(wishList, new SortWishComparator(this));
		return wishList;
	}

	/**
	 * 对外提供的获取根节点的方法
	 */
	public List<Wish> getRootWishes() {

		// Root wishes are those whose pid is '0'. When the map holds none, it is reloaded from the
		// document and scanned once more before sorting by wOrder.
		List<Wish> wishList = new ArrayList<Wish>();

		for (Iterator<?> i = wishMap.entrySet().iterator(); i.hasNext();){
			@SuppressWarnings("unchecked")
			Map.Entry<String, Wish> entry = (Map.Entry<String, Wish>)i.next();
			if (entry.getValue().getPid().equals("0")) {
				wishList.add(entry.getValue());
			}
		}

		if(wishList.size() == 0){
			loadWishesFromDocument();
			for (Iterator<?> i = wishMap.entrySet().iterator(); i.hasNext();){
				@SuppressWarnings("unchecked")
				Map.Entry<String, Wish> entry = (Map.Entry<String, Wish>)i.next();
				if (entry.getValue().getPid().equals("0")) {
					wishList.add(entry.getValue());
				}
			}
		}

		Collections.sort(wishList, new WishComparator(this));
		return wishList;
	}

	public void saveWishes(WishList wishes) {

		try {
			// Each incoming wish overwrites every record that shares its id, or is appended as a
			// new record; the whole document is then written back to the file.
			Element rootEl = WishDocument.getInstance().getWishDocument().getRootElement(); // 获取根节点
			for (int i = 0; i < wishes.size(); i++) {
				Wish wish = wishes.get(i);
				@SuppressWarnings({ "rawtypes", "unchecked" })
				List<Element> wishNodes = WishDocument.getInstance().getWishDocument().selectSingleNode(
						"/RECORDS").selectNodes("RECORD[@id='" + wish.getId() + "']");
				for (Iterator<?> it = wishNodes.iterator(); it.hasNext();) {
					Element wishNode = (Element) it.next(); // 多个RECORD
					writeWishAttributes(wishNode, wish);
				}
				// 如果没有这条数据，插入该意向
				if (wishNodes.size() == 0) {
					Element timeNode = rootEl.addElement("RECORD");
					writeWishAttributes(timeNode, wish);
				}

				// As in loadWishesFromDocument, a wish marked deleted leaves the map.
				if (wish.getIsDel() == 0) {
					wishMap.put(wish.getId(), wish);
				} else {
					wishMap.remove(wish.getId());
				}
			}

			// The file is deleted, created and rewritten from the in-memory root with pretty
			// printing. Only IOException is caught, and the document and map keep their changes
			// even if writing fails.
			if (wishCacheFile.exists()) {
				wishCacheFile.delete();
			}// 先存在删除
			wishCacheFile.createNewFile(); // 创建xml
			OutputFormat format = OutputFormat.createPrettyPrint();// 默认是紧凑的
			format.setEncoding("UTF-8");// 默认是UTF-8的编码
			XMLWriter write;
			write = new XMLWriter(new FileWriter(wishCacheFile), format);
			write.write(rootEl);
			write.flush();
			write.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveWishVerbs(WishList wishes) {

		try {
			// Matching records are looked up again for each title, so a record appended for an
			// earlier title is counted when its wishId equals the wish's id. E.g. two existing
			// records and three titles update records 0 and 1 and append one.
			Element rootEl = WishDocument.getInstance().getWishVerbDocument().getRootElement(); // 获取根节点
			for (int i = 0; i < wishes.size(); i++) {
				Wish wish = wishes.get(i);
				// Title j is written to the wish's j-th record, or to a new record past the last.
				if(!Tool.isEmpty(wish.getId()) && wish.getTitles() != null){
					for (int j = 0; j < wish.getTitles().size(); j++) {
						@SuppressWarnings({ "rawtypes", "unchecked" })
						List<Element> wishVerbNodes = WishDocument.getInstance().getWishVerbDocument().selectSingleNode(
								"/RECORDS").selectNodes(
								"RECORD[@wishId='" + wish.getId() + "']");
						// Only wishId, verbs and Subject are written; existing id and versionTime
						// attributes stay as they are, and appended records get neither.
						if (j < wishVerbNodes.size()) {
							Element verbNode = wishVerbNodes.get(j); // 第j个RECORD
							verbNode.addAttribute("wishId", ((WishVerb) wish.getTitles()
									.get(j)).getWishId());
							verbNode.addAttribute("verbs", ((WishVerb) wish.getTitles()
									.get(j)).getVerbs());
							verbNode.addAttribute("Subject", ((WishVerb) wish.getTitles()
									.get(j)).getSubject());
						}
						// 如果没有这条数据，插入该动词
						if (wishVerbNodes.size() <= j) {
							Element verbNode = rootEl.addElement("RECORD");
							verbNode.addAttribute("wishId", ((WishVerb) wish.getTitles()
									.get(j)).getWishId());
							verbNode.addAttribute("verbs", ((WishVerb) wish.getTitles()
									.get(j)).getVerbs());
							verbNode.addAttribute("Subject", ((WishVerb) wish.getTitles()
									.get(j)).getSubject());
						}
					}
				}
			}

			// As in saveWishes, the whole verb document replaces the file.
			if (verbCacheFile.exists()) {
				verbCacheFile.delete();
			}// 先存在删除
			verbCacheFile.createNewFile(); // 创建xml
			OutputFormat format = OutputFormat.createPrettyPrint();// 默认是紧凑的
			format.setEncoding("UTF-8");// 默认是UTF-8的编码
			XMLWriter write;
			write = new XMLWriter(new FileWriter(verbCacheFile), format);
			write.write(rootEl);
			write.flush();
			write.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveWishTimes(WishTimeList wishTimes) {

		try {
			// Entries with an empty timeId are skipped; each other entry updates every record with
			// that timeId or appends one. A server entry with timeId '0' thereby updates the
			// version that SyncTask reads on the next sync.
			Element rootEl = WishDocument.getInstance().getWishTimeDocument().getRootElement(); // 获取根节点
			for (int i = 0; i < wishTimes.size(); i++) {
				WishTime wishTime = wishTimes.get(i);
				if (!Tool.isEmpty(wishTime.getTimeId())) {
					@SuppressWarnings({ "rawtypes", "unchecked" })
					List<Element> wishTimesNode = WishDocument.getInstance().getWishTimeDocument()
							.selectSingleNode("/RECORDS")
							.selectNodes(
									"RECORD[@timeId='" + wishTime.getTimeId()
											+ "']");
					for (Iterator<?> it = wishTimesNode.iterator(); it
							.hasNext();) {
						Element timeNode = (Element) it.next(); // 多个RECORD
						timeNode.addAttribute("timeId", wishTime.getTimeId());
						timeNode.addAttribute("timeName",
								wishTime.getTimeName());
						timeNode.addAttribute("kind", wishTime.getKind());
						timeNode.addAttribute("order", wishTime.getOrder());
						timeNode.addAttribute("versionTime", wishTime.getVersionTime());
					}
					// 如果没有这条数据，插入该时间
					if (wishTimesNode.size() == 0) {
						Element timeNode = rootEl.addElement("RECORD");
						timeNode.addAttribute("timeId", wishTime.getTimeId());
						timeNode.addAttribute("timeName",
								wishTime.getTimeName());
						timeNode.addAttribute("kind", wishTime.getKind());
						timeNode.addAttribute("order", wishTime.getOrder());
						timeNode.addAttribute("versionTime", wishTime.getVersionTime());
					}
				}
			}

			// As in saveWishes, the whole time document replaces the file.
			if (timeCacheFile.exists()) {
				timeCacheFile.delete();
			}// 先存在删除
			timeCacheFile.createNewFile(); // 创建xml
			OutputFormat format = OutputFormat.createPrettyPrint();// 默认是紧凑的
			format.setEncoding("UTF-8");// 默认是UTF-8的编码
			XMLWriter write;
			write = new XMLWriter(new FileWriter(timeCacheFile), format);
			write.write(rootEl);
			write.flush();
			write.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
