/*
 * Loads phone numbers from the Android contacts provider and keeps three views of them: a list of
 * Contact objects, a map from each number to the contacts that hold it, and a comma-separated text
 * of all accepted numbers. Each public getter first calls loadContacts, which rebuilds all three
 * when nothing is loaded or more than a day of elapsed realtime has passed. The singleton is built
 * on the application context; reset drops it so the next getInstance starts empty.
 */
package com.dalvinix.core.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.Contact;
import com.dalvinix.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactsOperator {
    private static ContactsOperator instance;
    private Context context;
    private long lastLoadTime;
    private List<Contact> contacts;
    private Map<String, List<Contact>> contactsByNumber;
    /**
     * Also serves as the loaded flag: null means loadContacts has not run yet.
     */
    private StringBuffer numberBuffer;

    private ContactsOperator(Context context) {
        this.context = context;
    }

    public static synchronized ContactsOperator getInstance() {
        if (instance == null) {
            instance = new ContactsOperator(SysApplication.getContext());
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    // Reloads the phone contacts at most once a day
    private synchronized void loadContacts() {
        // 86400000 ms is 24 hours; elapsedRealtime keeps counting through device sleep.
        if (this.numberBuffer == null || SystemClock.elapsedRealtime() - this.lastLoadTime > 86400000) {
            LogUtils.i("ContactsDBOperator", "initContacts");
            this.lastLoadTime = SystemClock.elapsedRealtime();
            this.numberBuffer = new StringBuffer();
            this.contacts = new ArrayList();
            this.contactsByNumber = new HashMap();
            Map<Integer, Contact> contactsMaps = new HashMap();
            ContentResolver resolver = this.context.getContentResolver();
            String contactId = "contact_id";
            String displayName = "display_name";
            String phone = "data1";
            // Rows come sorted by display name, which the nowName check below depends on.
            Cursor cursor = resolver
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { contactId, displayName, phone }, null, null, displayName);
            if (cursor != null) {
            	String nowName = null;
                while (cursor.moveToNext()) {
                    int contactsId = cursor.getInt(cursor.getColumnIndex(contactId));
                    String number = cursor.getString(cursor.getColumnIndex(phone));
                    // Normalizes the number, e.g. "+86 138-0013-8000" becomes "13800138000".
                    number = number.replace("+86", "").replace("-", "")
                            .replace("+", "").replace(",", "")
                            .replace(" ", "");
                    String name = cursor.getString(cursor.getColumnIndex(displayName));
                    // Accepts only an 11-character number starting with "1" and a non-empty name
                    // that differs from the last accepted name. Because rows are sorted by name,
                    // only the first qualifying row per display name is kept; two rows for the
                    // same name yield one Contact with one number.
                    if (name != null && name.length() > 0 && !name.equals(nowName) && number.length() == 11
                            && number.startsWith("1") && !number.equals(null)) {
                        // Every accepted number ends with a comma, e.g.
                        // "13800138000,13900139000,".
                        this.numberBuffer.append(number + ",");
                        // contactsMaps groups numbers by contact_id within this load only.
                        if (contactsMaps.containsKey(contactsId)) {
                            contactsMaps.get(contactsId).appendNumber(number);
                        } else {
                            Contact contact = new Contact(number, name);
                            contactsMaps.put(contactsId, contact);
                            this.contacts.add(contact);
                        }
                        nowName = name;
                    }
                }
                cursor.close();
            }
            // Builds the reverse index, in which a number held by several contacts maps to all of
            // them.
            for (Contact contact : this.contacts) {
                for (String tempNumber : contact.getNumbers()) {
                    if (this.contactsByNumber.containsKey(tempNumber)) {
                        this.contactsByNumber.get(tempNumber).add(contact);
                    } else {
                        List<Contact> nList = new ArrayList();
                        nList.add(contact);
                        this.contactsByNumber.put(tempNumber, nList);
                    }
                }
            }
            // With no accepted number, the text is "0" instead of empty.
            if (this.numberBuffer.length() == 0) {
                this.numberBuffer.append("0");
            }
        }
    }

    public final List<Contact> getContactsByNumber(String number) {
        loadContacts();
        // A known number returns the cached list itself; an unknown one returns a new empty list.
        if (this.contactsByNumber.containsKey(number)) {
            return this.contactsByNumber.get(number);
        }
        return new ArrayList();
    }

    public final List<Contact> getAllContacts() {
        loadContacts();
        // Returns a new list, but it holds the same Contact objects as the cache.
        return new ArrayList(this.contacts);
    }

    public final String getNumbersText() {
        loadContacts();
        return this.numberBuffer.toString();
    }
}
