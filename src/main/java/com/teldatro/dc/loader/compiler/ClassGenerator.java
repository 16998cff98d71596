/*
 * Builds a new class at runtime with Javassist from pieces of Java source text. Callers set a
 * name, superclass and interfaces, and queue imports, fields, methods and constructors as source
 * strings; toClass then creates the CtClass, compiles every queued piece against it and defines it
 * in a class loader. Nothing is compiled before toClass, so pieces may be queued in any order, but
 * errors in them only surface there. ClassPools are shared per class loader through a static map,
 * so package imports made by one generator stay visible to later generators that use the same
 * pool.
 */
package com.teldatro.dc.loader.compiler;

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

public class ClassGenerator {
    /**
     * Supplies the numeric suffix for generated names; getAndIncrement keeps ids distinct across
     * threads, so ids 0, 1, 2 give the suffixes $sc0, $sc1, $sc2.
     */
    private static final AtomicLong CLASS_NAME_COUNTER = new AtomicLong(0);

    /**
     * Holds one pool per loader, created on the first request for that loader and reused
     * afterwards.
     */
    private static Map<ClassLoader, ClassPool> CLASS_LOADER_POOL = new HashMap<>();

    private ClassPool pool;

    private String className;

    private String supperClassName;

    private Set<String> interfaceSet;

    private List<String> importClass;
    /**
     * Maps a simple name to its fully qualified name for each non-wildcard import passed to
     * addImport.
     */
    private Map<String, String> importName = new HashMap<>();
    private List<String> fields;

    private List<String> methods;

    /**
     * Class built by the last toClass call, kept so that the next build or release can detach it
     * from the pool.
     */
    private CtClass ctClass;

    private List<String> constructorList;

    /**
     * When true, toClass adds a no-argument constructor after all queued constructors.
     */
    private boolean defaultConstructor = false;


    public ClassGenerator(ClassPool classPool) {
        this.pool = classPool;
    }

    public static ClassGenerator newInstance(ClassLoader classLoader) {
        return new ClassGenerator(getClassPool(classLoader));
    }


    /**
     * A null loader falls back to the default pool; otherwise the new pool searches the system
     * path plus the loader's resources, so classes visible to that loader resolve by name.
     */
    public static ClassPool getClassPool(ClassLoader classLoader) {
        if (classLoader == null) {
            return ClassPool.getDefault();
        }

        ClassPool pool = CLASS_LOADER_POOL.get(classLoader);

        if (pool == null) {
            pool = new ClassPool(true);
            pool.appendClassPath(new LoaderClassPath(classLoader));
            CLASS_LOADER_POOL.put(classLoader, pool);
        }
        return pool;
    }

    public void addInterface(Class<?> interfaceClass) {
        addInterface(interfaceClass.getName());
    }

    /**
     * A set is used, so repeated names collapse to one and the order in which interfaces are added
     * is not kept.
     */
    public void addInterface(String interfaceName) {
        if (interfaceSet == null) {
            interfaceSet = new HashSet<>();
        }
        interfaceSet.add(interfaceName);
    }

    public void setClassName(String name) {
        this.className = name;
    }

    public void setSuperClass(Class<?> clazz) {
        this.supperClassName = clazz.getName();
    }

    public void setSuperClass(String name) {
        this.supperClassName = name;
    }

    public void setDefaultConstructor() {
        this.defaultConstructor = true;
    }

    public void addField(String field) {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        this.fields.add(field);
    }

    public void addMethod(String method) {
        if (methods == null) {
            methods = new ArrayList<>();
        }
        methods.add(method);
    }


    /**
     * Assembles a method declaration as source text and queues it. With mod = PUBLIC|STATIC, two
     * parameters and one exception, the text reads "public static R name(P0 arg0,P1 arg1) throws
     * E{body}", where R, P0 and P1 are the names ReflectUtil.getName returns.
     */
    public void addMethod(String name, int mod, Class<?> resultType, Class<?>[] params, Class<?>[] exceptions, String body) {

        StringBuilder method = new StringBuilder();

        method.append(getModify(mod)).append(" ").append(ReflectUtil.getName(resultType)).append(" ").append(name);

        method.append("(");
        for (int i = 0; i < params.length; i++) {
            Class<?> param = params[i];
            method.append(ReflectUtil.getName(param)).append(" ");
            // Parameters are named by position, arg0, arg1 and so on, so the body must refer to
            // them by those names.
            method.append("arg").append(i);
            if (i < params.length - 1) {
                method.append(",");
            }
        }

        method.append(")");

        // Both params and exceptions must be non-null because their lengths are read; an empty
        // exceptions array produces no throws clause.
        if (exceptions.length > 0) {
            method.append(" throws ");
            for (int i = 0; i < exceptions.length; i++) {
                Class<?> exception = exceptions[i];
                method.append(exception.getName());
                if (i < exceptions.length - 1) {
                    method.append(",");
                }
            }
        }
        method.append("{");

        method.append(body).append("}");

        addMethod(method.toString());

    }

    /**
     * Only public, protected, private, static and volatile are turned into keywords; other
     * modifier bits are dropped. The access keyword gets no leading space and the later ones do,
     * so PUBLIC|STATIC gives "public static", STATIC alone gives " static" and 0 gives "".
     */
    private String getModify(int mod) {
        StringBuilder sb = new StringBuilder();
        if (Modifier.isPublic(mod)) {
            sb.append("public");
        }
        if (Modifier.isProtected(mod)) {
            sb.append("protected");
        }
        if (Modifier.isPrivate(mod)) {
            sb.append("private");
        }
        if (Modifier.isStatic(mod)) {
            sb.append(" static");
        }

        if (Modifier.isVolatile(mod)) {
            sb.append(" volatile");
        }

        return sb.toString();
    }


    /**
     * Clears the queued fields, methods and constructors and detaches the built class; name,
     * superclass, interfaces, imports and the default-constructor flag are kept.
     */
    public void release() {
        if (this.fields != null) {
            this.fields.clear();
        }

        if (this.methods != null) {
            this.methods.clear();
        }

        if (this.ctClass != null) {
            ctClass.detach();
        }

        if (this.constructorList != null) {
            constructorList.clear();
        }

    }


    public Class<?> toClass() {
        // Uses the loader ClassUtil.getClassLoader returns for ClassGenerator and the protection
        // domain of this generator's own class.
        return toClass(ClassUtil.getClassLoader(ClassGenerator.class), getClass().getProtectionDomain());
    }

    public Class<?> toClass(ClassLoader classLoader) {
        return toClass(classLoader, getClass().getProtectionDomain());
    }

    public Class<?> toClass(ClassLoader classLoader, ProtectionDomain protectionDomain) {

        // A generator may build more than once, so the CtClass from the previous build is detached
        // from the pool before a new one is made.
        if (this.ctClass != null) {
            this.ctClass.detach();
        }

        // An id is taken on every call, even when a class name is already set and the id goes
        // unused.
        long id = CLASS_NAME_COUNTER.getAndIncrement();
        try {

            // A superclass or interface unknown to the pool raises NotFoundException, which is
            // wrapped below.
            CtClass superClass = supperClassName == null ? null : pool.get(supperClassName);

            if (className == null) {
                // With no superclass, or a public one, the class is named under this generator,
                // e.g. id 3 gives com.teldatro.dc.loader.compiler.ClassGenerator$sc3; a non-public
                // superclass can only be extended from its own package, so the name is built on
                // the superclass name instead.
                className = superClass == null || Modifier.isPublic(superClass.getModifiers()) ?
                        ClassGenerator.class.getName() + "$sc" + id : supperClassName + "$sc" + id;
            }

            ctClass = pool.makeClass(className);

            if (superClass != null) {
                ctClass.setSuperclass(superClass);
            }

            if (interfaceSet != null) {
                for (String interfaceName : interfaceSet) {
                    ctClass.addInterface(pool.get(interfaceName));
                }
            }

            if (importClass != null) {
                for (String importData : importClass) {
                    // Imports are registered on the pool itself, which is shared per loader, so
                    // they also apply to later classes built from that pool.
                    pool.importPackage(importData);
                }
            }

            // Fields are added before methods and constructors so that those bodies, compiled as
            // each one is made, can refer to them.
            if (this.fields != null) {
                for (String name : fields) {
                    ctClass.addField(CtField.make(name, ctClass));
                }
            }

            if (this.methods != null) {
                for (String method : methods) {
                    ctClass.addMethod(CtMethod.make(method, ctClass));
                }
            }

            if (this.constructorList != null) {
                for (String constructor : constructorList) {
                    // Replaces the placeholder <init> with the last $-separated part of the simple
                    // name; for ClassGenerator$sc3 the split yields ["ClassGenerator", "sc3"], so
                    // <init> becomes sc3.
                    String[] sn = ctClass.getSimpleName().split("\\$+");
                    ctClass.addConstructor(CtNewConstructor.make(constructor.replaceFirst("<init>", sn[sn.length - 1]), ctClass));
                }
            }

            if (this.defaultConstructor) {
                CtConstructor defaultConstructor = CtNewConstructor.defaultConstructor(ctClass);
                ctClass.addConstructor(defaultConstructor);
            }

            // Defines the finished bytecode in the given loader under the given protection domain.
            return ctClass.toClass(classLoader, protectionDomain);

        } catch (NotFoundException | CannotCompileException e) {
            // Compile and lookup failures reach the caller unchecked, with the Javassist exception
            // as the cause.
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds constructor source in the same form as addMethod, using <init> as a placeholder name
     * that toClass later replaces with the generated class's name.
     */
    public void setConstructor(int mod, Class<?>[] params, Class<?>[] exceptions, String body) {
        StringBuilder method = new StringBuilder();

        method.append(getModify(mod)).append(" ").append("<init>");

        method.append("(");
        for (int i = 0; i < params.length; i++) {
            Class<?> param = params[i];
            method.append(ReflectUtil.getName(param)).append(" ");
            method.append("arg").append(i);
            if (i < params.length - 1) {
                method.append(",");
            }
        }

        method.append(")");

        if (exceptions.length > 0) {
            method.append(" throws ");
            for (int i = 0; i < exceptions.length; i++) {
                Class<?> exception = exceptions[i];
                method.append(exception.getName());
                if (i < exceptions.length - 1) {
                    method.append(",");
                }
            }
        }
        method.append("{");

        method.append(body).append("}");
        addConstructor(method.toString());

    }

    public void addConstructor(String constructor) {
        if (constructorList == null) {
            constructorList = new ArrayList<>();
        }
        constructorList.add(constructor);

    }

    /**
     * Splits at the last dot: "java.util.List" queues the package "java.util" and maps "List" to
     * "java.util.List", while "java.util.*" queues only the package. A name with no dot, or with a
     * dot only at position 0, is ignored.
     */
    public void addImport(String importClass) {
        int pi = importClass.lastIndexOf('.');
        if (pi > 0) {
            String pkgName = importClass.substring(0, pi);
            if (this.importClass == null) {
                this.importClass = new ArrayList<>();
            }
            this.importClass.add(pkgName);
            if (!importClass.endsWith("*")) {
                importName.put(importClass.substring(pi + 1), importClass);
            }
        }
    }
}
