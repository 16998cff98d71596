/*
 * Declares one method that maps a URL string to another URL string.
 */
package com.teldatro.dc.tea.parser;

public interface UrlParser {

    String getRealUrl(String url);

}
