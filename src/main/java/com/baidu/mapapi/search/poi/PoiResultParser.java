/*
 * Turns JSON text from a place search into result objects. parseCityList builds a list of cities
 * with their counts, parsePoiList builds one page of places with its paging figures, and
 * parseDetailInfo fills a detail object the caller passes in. The methods share no state and can
 * be called in any order. Empty input and malformed JSON are reported in the returned value rather
 * than thrown: the list methods set an error code, and the detail method returns false. Keys are
 * read with opt accessors, so a missing key yields zero, an empty string or null instead of an
 * exception.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.GeoParser;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiInfo.POITYPE;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiResultParser {

    public static PoiResult parseCityList(String jsonString) {
        PoiResult citysResult = new PoiResult();
        // Null or empty input yields RESULT_NOT_FOUND with no city list attached.
        if (jsonString == null || "".equals(jsonString)) {
            citysResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return citysResult;
        }

        JSONObject root = null;
        try {
            root = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            citysResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return citysResult;
        }
        JSONObject cityObject = null;
        // A missing or empty "citys" array is treated the same as no input.
        JSONArray cityList = root.optJSONArray("citys");
        if (cityList == null || cityList.length() <= 0) {
            citysResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return citysResult;
        }

        List<CityInfo> cities = new ArrayList<CityInfo>();

        for (int i = 0; i < cityList.length(); i++) {
            cityObject = (JSONObject) cityList.opt(i);
            CityInfo info = new CityInfo();
            info.num = cityObject.optInt("num");
            info.city = cityObject.optString("name");
            cities.add(info);
        }
        if (cities.size() > 0)
            citysResult.setCityList(cities);

        // A filled city list is reported with the AMBIGUOUS_KEYWORD code rather than a success
        // code, so callers should look for that code to read the cities.
        citysResult.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;

        return citysResult;
    }

    /**
     * pagenum is only stored on the result; it does not select which entries are read, since the
     * payload already holds a single page.
     */
    public static PoiResult parsePoiList(String jsonString, int pagenum) {

        PoiResult result = new PoiResult();
        if (jsonString == null || jsonString.equals("")) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        JSONObject root = null;
        try {
            root = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }

        // optInt yields 0 for a missing key, so a payload without "count" is reported as not found
        // before the division below.
        int totalNum = root.optInt("total");
        int pageCapacity = root.optInt("count");
        // The total page number first holds the raw total. It is replaced below only when the page
        // capacity is positive, so a not-found result keeps the raw total.
        result.setTotalPageNum(totalNum);
        result.setPoiNum(totalNum);
        result.setPageCapacity(pageCapacity);
        result.setPageNum(pagenum);
        // Checking the capacity first keeps the division below from dividing by zero. For example,
        // total 23 and count 10 give 2 + 1 = 3 pages.
        if (pageCapacity <= 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        // total pages, rounded up
        result.setTotalPageNum((totalNum / pageCapacity) + (totalNum % pageCapacity > 0 ? 1 : 0));

        // The current city name, or null if that object is absent, is copied onto every place in
        // the page.
        JSONObject currentCityObject = root.optJSONObject("current_city");
        String currentCity = currentCityObject != null ? currentCityObject
                .optString("name") : null;

        JSONArray poisArray = root.optJSONArray("pois");
        JSONObject detail;

        ArrayList<PoiInfo> pois = new ArrayList<PoiInfo>();
        if (poisArray != null) {
            for (int poiIndex = 0; poiIndex < poisArray.length(); poiIndex++) {
                detail = poisArray.optJSONObject(poiIndex);
                PoiInfo poiinfo = new PoiInfo();
                poiinfo.name = detail.optString("name");
                poiinfo.address = detail.optString("addr");
                poiinfo.uid = detail.optString("uid");
                poiinfo.phoneNum = detail.optString("tel");
                poiinfo.type = POITYPE.fromInt(detail.optInt("type"));
                // Only the exact value 1 marks a panorama; any other number, or a missing key,
                // gives false.
                poiinfo.isPano = detail.optInt("pano") == 1 ? true : false;
                // Bus and subway lines get no location parsed, so their location keeps its
                // default.
                if (poiinfo.type != POITYPE.BUS_LINE && poiinfo.type != POITYPE.SUBWAY_LINE) {
                    poiinfo.location = GeoParser.parseLocation(detail
                            .optString("geo"));
                }
                poiinfo.city = currentCity;

                JSONObject place = detail.optJSONObject("place");
                // Cater details require both a place source named "cater" and a true "detail"
                // flag; otherwise the flag keeps its default.
                if (place != null && "cater".equals(place.optString("src_name"))
                        && detail.optBoolean("detail")) {
                    poiinfo.hasCaterDetails = true;
                }
                pois.add(poiinfo);
            }
        }

        // An empty or missing "pois" array leaves the list unset while the error code keeps its
        // default.
        if (pois.size() > 0)
            result.setPoiList(pois);
        return result;
    }

    /**
     * Fills the given object in place. It returns false for null arguments, a missing "content"
     * object or malformed JSON. Fields assigned before a parse failure stay assigned.
     */
    public static boolean parseDetailInfo(String jsonString, PoiDetailInfo info) {

        if (jsonString == null || info == null) {
            return false;
        }
        try {
            JSONObject root = null;

            root = new JSONObject(jsonString);
            JSONObject content = root.optJSONObject("content");

            if (content == null) {
                return false;
            }

            // These three fields are set even when "ext" is absent, and the method still returns
            // true in that case.
            info.uid = content.optString("uid");
            info.address = content.optString("addr");
            info.name = content.optString("name");

            JSONObject ext = content.optJSONObject("ext");
            if (ext != null) {

                JSONObject detailInfo = ext.optJSONObject("detail_info");
                if (detailInfo != null) {
                    info.environmentRating = detailInfo
                            .optString("environment_rating");
                    info.image = detailInfo.optString("image");

                    JSONArray linkArray = detailInfo.optJSONArray("link");
                    JSONObject linkObj = null;

                    // The links list is created only for a non-empty array, so otherwise the field
                    // keeps whatever value it had.
                    if (linkArray != null && linkArray.length() > 0) {
                        info.links = new ArrayList<PoiLinkInfo>();

                        for (int i = 0; i < linkArray.length(); i++) {
                            linkObj = (JSONObject) linkArray.opt(i);
                            // Links named "dianping" are dropped. The rest are copied in order.
                            if (!"dianping".equals(linkObj.optString("name"))) {
                                PoiLinkInfo pli = new PoiLinkInfo();
                                pli.cnName = linkObj.optString("cn_name");
                                pli.url = linkObj.optString("url");
                                pli.name = linkObj.optString("name");
                                info.links.add(pli);
                            }
                        }
                    }

                    info.overallRating = detailInfo.optString("overall_rating");
                    info.phone = detailInfo.optString("phone");
                    info.price = detailInfo.optString("price");
                    info.serviceRating = detailInfo.optString("service_rating");
                    info.tasteRating = detailInfo.optString("taste_rating");
                }

                JSONObject richInfo = ext.optJSONObject("rich_info");
                if(richInfo!=null){
                    info.description = richInfo.optString("description");
                    info.recommendation = richInfo.optString("recommendation");
                }
                
                // Only one review text is kept: the "content" of the first non-null entry inside
                // the first review whose source is not "dianping.com". Both loop indices are then
                // pushed to their ends to stop the search.
                JSONArray reviewArray = ext.optJSONArray("review");
                JSONObject review;
                if (reviewArray != null && reviewArray.length() > 0) {
                    for (int i = 0; i < reviewArray.length(); i++) {
                        review = (JSONObject) reviewArray.opt(i);
                        if ("dianping.com".equals(review.optString("from"))) {
                            continue;
                        }
                        JSONArray reviewAllInfoArray = review.optJSONArray("info");
                        if (reviewAllInfoArray != null && reviewAllInfoArray.length() > 0) {
                            JSONObject reviewObj = null;
                            for (int j = 0; j < reviewAllInfoArray.length(); j++) {
                                reviewObj = reviewAllInfoArray.optJSONObject(j);
                                if (reviewObj == null) {
                                    continue;
                                }
                                info.reviewContent = reviewObj.optString("content");
                                j = reviewAllInfoArray.length();//跳出内层循环
                                i = reviewArray.length();//跳出外层循环
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
