/*
 * Serialises a map into an XML document whose root element is EPOSPROTOCOL, writing one child
 * element per entry with the key as tag name and the value as text, in the map's iteration order.
 */
package com.aldevio.aishua.request;

import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class XmlBuilder {

    public static String toXml(Map map) {
        Object result = null;
        try {
            XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "EPOSPROTOCOL");
            Iterator iterator = map.entrySet().iterator();
            Map.Entry entry;
            // endTag runs as the loop update, closing each element after its text is written, so
            // an entry A to 1 writes A's start tag, the text 1 and A's end tag; keys and values
            // must be Strings for the casts.
            for (; iterator.hasNext(); serializer.endTag("", (String) entry.getKey())) {
                entry = (Map.Entry) iterator.next();
                // Any null entry, key or value abandons the output and returns the literal string
                // "error" instead of XML.
                if ((entry == null) || (entry.getValue() == null) || (entry.getKey() == null)) {
                    return "error";
                }
                serializer.startTag("", (String) entry.getKey());
                serializer.text((String) entry.getValue());
            }
            serializer.endTag("", "EPOSPROTOCOL");
            serializer.endDocument();
            // Rewrites the single-quoted declaration to double quotes, so version='1.0'
            // encoding='UTF-8' ? becomes version="1.0" encoding="UTF-8"?.
            result = new StringBuilder(String.valueOf(writer
                    .toString().replace("encoding='UTF-8' ?", "encoding=\"UTF-8\"?")
                    .replace("version='1.0'", "version=\"1.0\"")))
                    .toString();
        } catch (XmlPullParserException e) {
            // Serializer failures are only logged; result then stays null, so the caller gets null
            // rather than "error".
            Log.e("createXML", new StringBuilder(String.valueOf(e.getMessage())).toString());
        } catch (IllegalArgumentException e) {
            Log.e("createXML", new StringBuilder(String.valueOf(e
                    .getMessage())).toString());
        } catch (IllegalStateException e) {
            Log.e("createXML", new StringBuilder(String.valueOf(e
                    .getMessage())).toString());
        } catch (IOException e) {
            Log.e("createXML", new StringBuilder(String.valueOf(e.getMessage())).toString());
        }
        return (String) result;
    }
}
