/*
 * Builds a new class at runtime from Java source text and defines it in a class loader through
 * Javassist. Callers first record a name, superclass, interfaces, fields, methods and constructors
 * as strings. toClass then compiles them, in that order, into a CtClass taken from a pool cached
 * per class loader. Constructors are written with an "<init>" placeholder, which toClass replaces
 * with the class's own name. release empties the buffers and detaches the last CtClass from its
 * pool.
 */
package com.teldatro.dc.service.wrapper;

import com.teldatro.dc.util.ClassUtil;
import com.teldatro.dc.util.ReflectUtil;

import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewConstructor;
import javassist.LoaderClassPath;
import javassist.Modifier;
import javassist.NotFoundException;

/**
 * 代理类生成器
 * ClassGenerator
 *
 **/
public class ClassGenerator {

    /**
     * Supplies the numeric suffix for default class names; it only increases, so each toClass call
     * in one JVM gets a distinct id.
     */
    private static final AtomicLong CLASS_NAME_COUNTER = new AtomicLong(0);

    /**
     * Holds one ClassPool per class loader; getClassPool fills it lazily and never removes
     * entries, so repeated lookups for a loader reuse the same pool.
     */
    private static Map<ClassLoader, ClassPool> CLASS_LOADER_POOL = new HashMap<ClassLoader, ClassPool>();

    private ClassPool pool;

    private String className;

    private String supperClassName;

    private Set<String> interfaceSet;

    /**
     * Field declarations as source text; all of them are compiled before any method, so methods
     * may refer to them.
     */
    private List<String> fields;

    /**
     * Method source texts, compiled in the order they were added.
     */
    private List<String> methods;

    /**
     * The last class built by toClass, kept so that the next toClass or release can detach it from
     * the pool.
     */
    private CtClass ctClass;

    private List<String> constructorList;

    /**
     * 默认是无参，不进行处理
     */
    private boolean defaultConstructor = false;

    public ClassGenerator(ClassPool pool) {
        this.pool = pool;
    }

    public static ClassGenerator newInstance(ClassLoader loader) {
        return new ClassGenerator(getClassPool(loader));
    }

    /**
     * A null loader falls back to Javassist's default pool. Otherwise the new pool searches the
     * system class path plus the loader's own path, so types visible only to that loader can be
     * resolved while compiling.
     */
    public static ClassPool getClassPool(ClassLoader loader) {
        if (loader == null) {
            return ClassPool.getDefault();
        }
        ClassPool pool = CLASS_LOADER_POOL.get(loader);
        if (pool == null) {
            pool = new ClassPool(true);
            pool.appendClassPath(new LoaderClassPath(loader));
            CLASS_LOADER_POOL.put(loader, pool);
        }
        return pool;
    }

    public void addInterface(Class<?> cl) {
        addInterface(cl.getName());
    }

    public void addInterface(String cl) {
        if (interfaceSet == null) {
            interfaceSet = new HashSet<>();
        }
        interfaceSet.add(cl);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSuperClass(Class<?> cl) {
        this.supperClassName = cl.getName();
    }

    public void setDefaultConstructor() {
        this.defaultConstructor = true;
    }

    public void addField(String fieldBody) {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        fields.add(fieldBody);
    }

    public void addMethod(String methodBody) {
        if (methods == null) {
            methods = new ArrayList<>();
        }
        methods.add(methodBody);
    }

    /**
     * Writes a full method declaration as source and queues it. Parameters are named arg0, arg1
     * and so on, so methodBody must use those names. Two parameters and one exception give a
     * header such as "public R get(P0 arg0,P1 arg1) throws java.io.IOException{", with the body
     * and a closing brace after it.
     */
    public void addMethod(String name, int mod, Class<?> resultCl, Class<?>[] params, Class<?>[] exceptions,
            String methodBody) {
        StringBuilder builder = new StringBuilder();
        builder.append(getModify(mod)).append(" ").append(ReflectUtil.getName(resultCl)).append(" ").append(name);
        builder.append("(");
        for (int m = 0; m < params.length; m++) {
            Class param = params[m];
            builder.append(ReflectUtil.getName(param)).append(" ");
            builder.append("arg").append(m);
            if (m < params.length - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        if (exceptions.length > 0) {
            builder.append(" throws ");
            for (int m = 0; m < exceptions.length; m++) {
                Class exception = exceptions[m];
                builder.append(exception.getName());
                if (m < exceptions.length - 1) {
                    builder.append(",");
                }
            }
        }
        builder.append("{");
        builder.append(methodBody).append("}");
        addMethod(builder.toString());
    }

    /**
     * Only the access, static and volatile bits become keywords; final, synchronized and other
     * flags are dropped. PUBLIC|STATIC gives "public static", while STATIC alone gives " static"
     * with a leading space.
     */
    private String getModify(int mod) {
        StringBuilder modify = new StringBuilder();
        if (Modifier.isPublic(mod)) {
            modify.append("public");
        }
        if (Modifier.isProtected(mod)) {
            modify.append("protected");
        }
        if (Modifier.isPrivate(mod)) {
            modify.append("private");
        }
        if (Modifier.isStatic(mod)) {
            modify.append(" static");
        }
        if (Modifier.isVolatile(mod)) {
            modify.append(" volatile");
        }
        return modify.toString();
    }

    /**
     * Clears the queued fields, methods and constructors and detaches the built CtClass; the class
     * name, superclass, interfaces and default-constructor flag stay set.
     */
    public void release() {
        if (fields != null) {
            fields.clear();
        }
        if (methods != null) {
            methods.clear();
        }
        if (ctClass != null) {
            ctClass.detach();
        }
        if (constructorList != null) {
            constructorList.clear();
        }
    }

    public Class<?> toClass() {
        // Defines the class in the loader that ClassUtil returns for ClassGenerator, under the
        // protection domain of this object's runtime class.
        return toClass(ClassUtil.getClassLoader(ClassGenerator.class), getClass().getProtectionDomain());
    }

    public Class<?> toClass(ClassLoader loader, ProtectionDomain protectionDomain) {
        // Detaching the previous CtClass removes it from the pool before a new one is made.
        if (ctClass != null) {
            ctClass.detach();
        }
        long id = CLASS_NAME_COUNTER.getAndIncrement();
        try {
            CtClass ctClassSuper = supperClassName == null ? null : pool.get(supperClassName);
            // With no superclass or a public one, the name defaults to ClassGenerator's own name
            // followed by the id. A non-public superclass gives "<super>$sc<id>", which keeps the
            // class in that package so it can extend it.
            if (className == null) {
                className = ctClassSuper == null || Modifier.isPublic(ctClassSuper.getModifiers())
                        ? ClassGenerator.class.getName() + id
                        : supperClassName + "$sc" + id;
            }
            // makeClass registers the name in the shared pool. The superclass and interfaces must
            // be resolvable in that pool, or NotFoundException is raised.
            ctClass = pool.makeClass(className);

            if (ctClassSuper != null) {
                ctClass.setSuperclass(ctClassSuper);
            }

            if (interfaceSet != null) {
                for (String str : interfaceSet) {
                    ctClass.addInterface(pool.get(str));
                }
            }

            if (fields != null) {
                for (String str : fields) {
                    ctClass.addField(CtField.make(str, ctClass));
                }
            }

            if (methods != null) {
                for (String method : methods) {
                    ctClass.addMethod(CtMethod.make(method, ctClass));
                }
            }

            // Adds a public no-argument constructor that calls the superclass's no-argument
            // constructor.
            if (defaultConstructor) {
                CtConstructor constructor = CtNewConstructor.defaultConstructor(ctClass);
                ctClass.addConstructor(constructor);
            }

            if (constructorList != null && constructorList.size() > 0) {
                for (String constructor : constructorList) {
                    // The constructor name is the part of the simple name after its last run of
                    // '$'. A default name such as ClassGenerator7 contains no '$', so the whole
                    // simple name is used.
                    String sn[] = ctClass.getSimpleName().split("\\$+");
                    ctClass.addConstructor(CtNewConstructor
                            .make(constructor.replaceFirst("<init>", sn[sn.length - 1]), ctClass));
                }
            }

            return ctClass.toClass(loader, protectionDomain);
        } catch (NotFoundException | CannotCompileException e) {
            // Checked Javassist failures, such as an unknown type name or a snippet that fails to
            // compile, surface as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }

    }

    /**
     * Uses the same header layout as addMethod, but with the name "<init>" and no return type, so
     * it can be queued before the final class name is known.
     */
    public void setConstructor(int mod, Class<?>[] params, Class<?>[] exceptions, String methodBody) {
        StringBuilder builder = new StringBuilder();
        builder.append(getModify(mod)).append(" ").append("<init>");
        builder.append("(");
        for (int m = 0; m < params.length; m++) {
            Class param = params[m];
            builder.append(ReflectUtil.getName(param)).append(" ");
            builder.append("arg").append(m);
            if (m < params.length - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        if (exceptions.length > 0) {
            builder.append(" throws ");
            for (int m = 0; m < exceptions.length; m++) {
                Class exception = exceptions[m];
                builder.append(exception.getName());
                if (m < exceptions.length - 1) {
                    builder.append(",");
                }
            }
        }
        builder.append("{");
        builder.append(methodBody).append("}");
        addConstructor(builder.toString());
    }

    public void addConstructor(String methodBody) {
        if (constructorList == null) {
            constructorList = new ArrayList<>();
        }
        constructorList.add(methodBody);
    }
}
