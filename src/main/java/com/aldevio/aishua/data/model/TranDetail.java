package com.aldevio.aishua.data.model;

/**
 * One TRANDETAIL record of a list reply; the request parsers create it as each record opens.
 */
public class TranDetail {
}
