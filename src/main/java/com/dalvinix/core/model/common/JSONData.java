/*
 * Generic response envelope holding a status code, a message, paging hints, an extra content
 * string and a list of typed items. The constructor leaves it in an error state, so a caller must
 * set the code and message once a real result arrives. Item access delegates to the wrapped list,
 * and first and last return null when the list is empty.
 */
package com.dalvinix.core.model.common;

import com.dalvinix.core.utils.Constant;
import com.dalvinix.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class JSONData<T> {
    private Integer code = 0;
    private String message = "";
    private int count = 0;
    private boolean hasMore = false;
    private boolean useCache = false;
    private List<T> data = new ArrayList<T>();
    private String content = "0";

	public JSONData() {
		this.setCode(Constant.ERROR_CODE);
		this.setMessage("服务器端错误,请稍后重试");
	}
	/**
	 * Inserts elem's items at position, keeping their order. A null elem is ignored. A position
	 * below 0 or above size() throws IndexOutOfBoundsException. Because the parameter is a raw
	 * JSONData, items of another type are not rejected at compile time.
	 */
	public void add(int position, JSONData elem) {
		if (elem != null) {
			this.data.addAll(position, elem.getData());
		}
	}
	public void add(JSONData elem) {
		if (elem != null) {
			this.data.addAll(elem.getData());
		}
	}
	public void clear() {
		data.clear();
	}
	public T first()
	{
		return !data.isEmpty() ? data.get(0) : null;
	}
	public T get(int location) {
		return data.get(location);
	}
    public Integer getCode() {
        return code;
    }
	public String getContent() {
		return content;
	}
	/**
	 * Reports the list length; the count field written by setCount is not read here.
	 */
	public int getCount() {
		return data.size();
	}
    public List<T> getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
	public boolean isEmpty() {
		return data.isEmpty();
	}
	public boolean isHasMore() {
		return hasMore;
	}
	public boolean isUseCache() {
		return useCache;
	}
	public T last() {
		return !data.isEmpty() ? data.get(data.size() -1) : null;
	}
	public void print() {
		for (T model : data) {
			System.out.println(Utils.json(model));
		}
	}
	public T remove(int location) {
		return data.remove(location);
	}
	/**
	 * With an int argument Java picks remove(int location), so remove(2) drops index 2; pass an
	 * Integer object to remove by equality.
	 */
	public boolean remove(Object model) {
		return data.remove(model);
	}
    public void setCode(Integer code) {
        this.code = code;
    }
	public void setContent(String content) {
		this.content = content;
	}
	public void setCount(int count) {
		this.count = count;
	}
    public void setData(List<T> data) {
        this.data = data;
    }
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
    public void setMessage(String message) {
        this.message = message;
    }
	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}
	public int size() {
		return data.size();
	}
	public Object[] toArray() {
		return data.toArray();
	}
}
