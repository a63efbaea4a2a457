/*
 * Gson adapter that converts six message-related enums to and from JSON. Deserialization passes
 * the JSON value's text to the matching enum's parse method. Serialization writes either the
 * constant's name or its getValue() result, as chosen by the constructor flag. One instance can be
 * registered for every enum type, and it dispatches by comparing the Type that Gson passes in
 * against each enum class. The main method runs a round-trip check over five of the enums.
 */
package com.dalvinix.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessagePromptType;
import com.dalvinix.core.model.im.MessageSendStatus;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.PushType;

import java.lang.reflect.Type;

/**
 * serialize or deserialize enum be string or integer.
 */
public class EnumSerializer implements JsonDeserializer<Object>, JsonSerializer<Object> {

    /**
     * Fixed at construction, so one instance writes every enum in the same form.
     */
    private boolean mSerializeByName;

    /**
     * @param serializeByName if true enum is serialized by string, if false serialized by integer.
     */
    public EnumSerializer(boolean serializeByName) {
        mSerializeByName = serializeByName;
    }

    /**
     * getAsString yields the text of a string or the decimal text of a number, so parse may
     * receive either form, and the enum's parse decides how to read it. A Type matching none of
     * the six classes leaves the result null.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Object result = null;
        // Types are compared by identity, so only the exact Class object of each enum matches.
        if (typeOfT == MessageContentType.class) {
            result = MessageContentType.parse(json.getAsString());
        } else if (typeOfT == MessagePromptType.class) {
            result = MessagePromptType.parse(json.getAsString());
        } else if (typeOfT == MessageSendStatus.class) {
            result = MessageSendStatus.parse(json.getAsString());
        } else if (typeOfT == MessageType.class) {
            result = MessageType.parse(json.getAsString());
        } else if (typeOfT == MessageStatus.class) {
            result = MessageStatus.parse(json.getAsString());
        } else if (typeOfT == PushType.class) {
            result = PushType.parse(json.getAsString());
        }
        return result;
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement result = null;
        // With the flag true a constant is written as its declared name string. With false it is
        // written as getValue(), whose Java type decides whether the JSON value is a number or a
        // string.
        if (mSerializeByName) {
            if (typeOfSrc == MessageContentType.class) {
                MessageContentType m = (MessageContentType) src;
                result = new JsonPrimitive(m.name());
            } else if (typeOfSrc == MessagePromptType.class) {
                MessagePromptType m = (MessagePromptType) src;
                result = new JsonPrimitive(m.name());
            } else if (typeOfSrc == MessageSendStatus.class) {
                MessageSendStatus m = (MessageSendStatus) src;
                result = new JsonPrimitive(m.name());
            } else if (typeOfSrc == MessageType.class) {
                MessageType m = (MessageType) src;
                result = new JsonPrimitive(m.name());
            } else if (typeOfSrc == MessageStatus.class) {
                MessageStatus m = (MessageStatus) src;
                result = new JsonPrimitive(m.name());
            } else if (typeOfSrc == PushType.class) {
                PushType p = (PushType) src;
                result = new JsonPrimitive(p.name());
            }
        } else {
            if (typeOfSrc == MessageContentType.class) {
                MessageContentType m = (MessageContentType) src;
                result = new JsonPrimitive(m.getValue());
            } else if (typeOfSrc == MessagePromptType.class) {
                MessagePromptType m = (MessagePromptType) src;
                result = new JsonPrimitive(m.getValue());
            } else if (typeOfSrc == MessageSendStatus.class) {
                MessageSendStatus m = (MessageSendStatus) src;
                result = new JsonPrimitive(m.getValue());
            } else if (typeOfSrc == MessageType.class) {
                MessageType m = (MessageType) src;
                result = new JsonPrimitive(m.getValue());
            } else if (typeOfSrc == MessageStatus.class) {
                MessageStatus m = (MessageStatus) src;
                result = new JsonPrimitive(m.getValue());
            } else if (typeOfSrc == PushType.class) {
                PushType p = (PushType) src;
                result = new JsonPrimitive(p.getValue());
            }
        }

        // A type that is not one of the six returns null here as well.
        return result;
    }

    /**
     * Round-trip check in which each constant is decoded once from its bare name and once from its
     * own serialized form, and the two results are compared. Only mismatches are printed. PushType
     * is not registered, so it is not exercised.
     */
    public static void main(String[] args) {
        EnumSerializer enumSerializer = new EnumSerializer(true);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(MessageContentType.class, enumSerializer);
        gsonBuilder.registerTypeAdapter(MessageType.class, enumSerializer);
        gsonBuilder.registerTypeAdapter(MessagePromptType.class, enumSerializer);
        gsonBuilder.registerTypeAdapter(MessageSendStatus.class, enumSerializer);
        gsonBuilder.registerTypeAdapter(MessageStatus.class, enumSerializer);
		// All five registrations share one adapter built with true, so toJson writes names here.
		Gson gson = gsonBuilder.create();

        System.out.println("MessageContentType  ");
        for (MessageContentType e : MessageContentType.values()) {
            // The bare name is parsed as JSON text, so it reaches deserialize as an unquoted
            // string token.
            MessageContentType a = gson.fromJson(e.name(), MessageContentType.class);
            String jsonString = gson.toJson(e);
            MessageContentType b = gson.fromJson(jsonString, MessageContentType.class);
            // Enum constants are singletons, so reference inequality means the two decodings
            // disagreed.
            if (a != b) {
                System.out.println(a == b);
            }
        }

        System.out.println("MessageType  ");
        for (MessageType e : MessageType.values()) {
            MessageType a = gson.fromJson(e.name(), MessageType.class);
            String jsonString = gson.toJson(e);
            MessageType b = gson.fromJson(jsonString, MessageType.class);
            if (a != b) {
                System.out.println(a == b);
            }
        }


        System.out.println("MessagePromptType  ");
        for (MessagePromptType e : MessagePromptType.values()) {
            MessagePromptType a = gson.fromJson(e.name(), MessagePromptType.class);
            String jsonString = gson.toJson(e);
            MessagePromptType b = gson.fromJson(jsonString, MessagePromptType.class);
            if (a != b) {
                System.out.println(a == b);
            }
        }


        System.out.println("MessageSendStatus  ");
        for (MessageSendStatus e : MessageSendStatus.values()) {
            MessageSendStatus a = gson.fromJson(e.name(), MessageSendStatus.class);
            String jsonString = gson.toJson(e);
            MessageSendStatus b = gson.fromJson(jsonString, MessageSendStatus.class);
            if (a != b) {
                // For this enum both decoded values are printed instead of a boolean.
                System.out.println(a + "   " + b);
            }
        }


        System.out.println("MessageType  ");
        for (MessageStatus e : MessageStatus.values()) {
            MessageStatus a = gson.fromJson(e.name(), MessageStatus.class);
            String jsonString = gson.toJson(e);
            MessageStatus b = gson.fromJson(jsonString, MessageStatus.class);
            if (a != b) {
                System.out.println(a == b);
            }
        }

    }


}
