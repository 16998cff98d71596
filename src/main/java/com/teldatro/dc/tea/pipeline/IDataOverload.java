/*
 * Supplies a value on demand; HttpManager uses it as its cache-miss loader.
 */
package com.teldatro.dc.tea.pipeline;

public interface IDataOverload {
    Object reloaded();
}
