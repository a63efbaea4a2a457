package com.dalvinix.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact: its display name and the mobile numbers the phone book holds for it.
 */
public class Contact {
    private String name;
    /**
     * Never empty: the constructor adds the first number and appendNumber only adds. Duplicates
     * are kept.
     */
    private List<String> numbers = new ArrayList<String>();

    public Contact(String number, String name) {
        this.name = name;
        numbers.add(number);
    }

    public void appendNumber(String number) {
        numbers.add(number);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so changes made by the caller change this contact.
     */
    public List<String> getNumbers() {
        return numbers;
    }

    /**
     * The numbers joined by commas, e.g. "13800000000,13900000000".
     */
    public String getNumberString() {
        StringBuilder builder = new StringBuilder();
        for (String number : numbers) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(number);
        }
        return builder.toString();
    }
}
