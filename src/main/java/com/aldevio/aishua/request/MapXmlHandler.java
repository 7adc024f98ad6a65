package com.aldevio.aishua.request;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Flattens a document into a map of element name to text. Nesting is dropped, and a repeated name
 * keeps its first position but takes the last value.
 */
public final class MapXmlHandler extends DefaultHandler {
    private Map values = new LinkedHashMap();

    public final Map getValues() {
        return this.values;
    }

    @Override
    public final void startDocument() {
    }

    private String currentText;

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        this.currentText = "";
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // A text may come in several chunks; endElement stores them all.
        this.currentText += new String(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // A parser that is not namespace-aware leaves localName empty and gives the name in qName.
        this.values.put(localName.length() > 0 ? localName : qName, this.currentText);
    }

    @Override
    public final void endDocument() {
    }

}
