/*
 * Describes one method call by its identifying strings, signature and argument values.
 */
package com.teldatro.dc.service.invocation;

public interface Invocation {
    String getKey();

    String getInterfaceType();

    String getMethodName();

    String getType();

    Class<?>[] getParameterTypes();

    Object[] getArguments();
}
