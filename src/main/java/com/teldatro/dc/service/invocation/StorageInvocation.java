package com.teldatro.dc.service.invocation;

import java.util.Arrays;

/**
 * One call made on the storage client proxy. The type is the storage way of the method (oss or
 * mps), and routing matches invokers by it.
 */
public class StorageInvocation implements Invocation {

    private final String methodName;

    private final Object[] arguments;

    private final Class<?>[] parameterTypes;

    /**
     * Null until setType is called; routing that matches invokers by type sees null for a call
     * whose type was never set.
     */
    private String type;

    private String key;

    /**
     * The argument and parameter-type arrays are stored as passed, so later changes by the caller
     * show through the getters.
     */
    public StorageInvocation(String methodName, Object[] arguments, Class<?>[] parameterTypes) {
        this.methodName = methodName;
        this.arguments = arguments;
        this.parameterTypes = parameterTypes;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The proxy records no interface name: every call is made on the storage client.
     */
    @Override
    public String getInterfaceType() {
        return null;
    }

    @Override
    public String getMethodName() {
        return methodName;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return parameterTypes;
    }

    @Override
    public Object[] getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        // Parameter types are left out, and a null arguments array prints as null.
        return "StorageInvocation{methodName='" + methodName + "', type='" + type + "', key='" + key
                + "', arguments=" + Arrays.toString(arguments) + '}';
    }
}
