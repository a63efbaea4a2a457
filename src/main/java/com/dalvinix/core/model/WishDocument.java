/*
 * Lazily created singleton that loads three XML documents (wishes, verbs and times) from cache
 * files whose paths come from Config. If any cache read fails, it falls back to bundled asset
 * copies. The constructor builds the File handles and then parses. After that, the documents
 * change only through the setters, which replace what is in memory and write nothing to disk.
 */
package com.dalvinix.core.model;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.Config;

import java.io.File;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class WishDocument {
    private static WishDocument mWishManager;

    /**
     * Synchronized so that concurrent first calls create only one instance. Parsing runs inside
     * the constructor, so the first call bears its cost.
     */
    public static synchronized WishDocument getInstance() {
        if (mWishManager == null) {
            mWishManager = new WishDocument();
        }
        return mWishManager;
    }

    private Document mWishDocument; // 意向文档
    private Document mWishVerbDocument; // 动词文档
    private Document mWishTimeDocument; // 时间文档

    private File mWishTimeFile; // 时间
    private File mWishsFile; // 意向
    private File mVerbsFile; // 动词

    private WishDocument() {
        // 初始化引擎
        mWishTimeFile = new File(Config.WISH_TIME_CACHE_FILE);
        // The File handles must exist before initEngineManager runs, because it reads them.
        mWishsFile = new File(Config.WISHS_CACHE_FILE);
        mVerbsFile = new File(Config.VERBS_CACHE_FILE);
        initEngineManager();
    }

    /**
     * 文件被破坏后恢复初始意向
     */
    private void againInitWish(SAXReader reader) {
        try {
            // Rereads all three documents from asset paths named in string resources, including
            // any that already parsed from cache, so a failure in any one cache file replaces all
            // three. If an asset read throws, the remaining reads in this block are skipped and
            // those fields keep their earlier values, which may be null.
            mWishDocument = reader.read(SysApplication.getContext().getAssets().open(SysApplication.getContext().getString(R.string.ast_wish_path)));
            mWishVerbDocument = reader.read(SysApplication.getContext().getAssets().open(SysApplication.getContext().getString(R.string.ast_wish_verbs)));
            mWishTimeDocument = reader.read(SysApplication.getContext().getAssets().open(SysApplication.getContext().getString(R.string.ast_wish_time)));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Deletes whichever cache files exist, so a later construction finds none, fails to read
        // them, and again loads the assets.
        if (mWishsFile.isFile()) mWishsFile.delete();
        if (mVerbsFile.isFile()) mVerbsFile.delete();
        if (mWishTimeFile.isFile()) mWishTimeFile.delete();
    }

    private void initEngineManager() {
        // Turns off external general and parameter entities and external DTD loading before any
        // parse. If the parser rejects a feature, the error is printed and parsing continues
        // without it.
        SAXReader reader = new SAXReader();
        try {
            // 不解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Reads wishes, verbs and times in that order. The first exception of any type stops the
        // sequence and sends all three to the asset fallback.
        try {
            mWishDocument = reader.read(mWishsFile);
            mWishVerbDocument = reader.read(mVerbsFile);
            mWishTimeDocument = reader.read(mWishTimeFile);
        } catch (Exception e) {
            e.printStackTrace();
            againInitWish(reader); // 恢复初始意向
        }
    }

    public Document getWishDocument() {
        return mWishDocument;
    }

    public Document getWishTimeDocument() {
        return mWishTimeDocument;
    }

    public Document getWishVerbDocument() {
        return mWishVerbDocument;
    }

    /**
     * Replaces only the in-memory document, and the cache file is left as it was. The two setters
     * below work the same way.
     */
    public void setWishDocument(Document wishDocument) {
        mWishDocument = wishDocument;
    }

    public void setWishTimeDocument(Document wishTimeDocument) {
        mWishTimeDocument = wishTimeDocument;
    }

    public void setWishVerbDocument(Document wishVerbDocument) {
        mWishVerbDocument = wishVerbDocument;
    }
}
