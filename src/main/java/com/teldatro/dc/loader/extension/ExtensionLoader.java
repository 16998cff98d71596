/*
 * Loads and caches implementations of one extension interface, with one loader per interface
 * shared through a static map. The interface must carry @Use, whose value names the default
 * implementation. Implementations are listed in META-INF/broker/ resource files named after the
 * interface, as "name=class" lines, and are scanned once on first need. Named instances are
 * created lazily, shared across names through a static per-class cache, and filled through public
 * setters from an adaptive ExtensionFactory. The adaptive implementation is either a listed class
 * marked @Adaptive or one generated by AdaptiveGenerate and compiled with JavassistCompiler.
 */
package com.teldatro.dc.loader.extension;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.loader.compiler.JavassistCompiler;
import com.teldatro.dc.loader.factory.ExtensionFactory;
import com.teldatro.dc.loader.generate.AdaptiveGenerate;
import com.teldatro.dc.storage.broker.model.exception.ExtensionException;
import com.teldatro.dc.util.ClassUtil;
import com.teldatro.dc.util.ReflectUtil;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtensionLoader<T> {

    /**
     * log
     */
    private static final Logger log = LoggerFactory.getLogger(ExtensionLoader.class);

    /**
     * 扩展点加载器的map
     */
    private static final ConcurrentHashMap<Class<?>, ExtensionLoader<?>> EXTENSION_LOADER_MAP = new ConcurrentHashMap<>();

    /**
     * 扩展点实现类实例的map
     */
    private static final ConcurrentHashMap<Class<?>, Object> EXTENSION_INSTANCES = new ConcurrentHashMap<>();

    /**
     * 配置文件路径
     */
    private static final String DIR = "META-INF/broker/";

    /**
     * 需要抽象的类型
     */
    private final Class<?> type;


    /**
     * 接口适配器类
     */
    private volatile Class<?> cacheAdaptiveClass = null;

    /**
     * 扩展类名称
     */
    private final ConcurrentHashMap<Class<?>, String> cacheName = new ConcurrentHashMap<>();

    /**
     * 实例
     */
    private final ConcurrentHashMap<String, Holder<Object>> cacheInstance = new ConcurrentHashMap<>();


    /**
     * 包装类
     */
    private Set<Class<?>> cachedWrappers;

    /**
     * 扩展工厂
     */
    private final ExtensionFactory extensionFactory;

    /**
     * 接口适配器实例
     */
    private Holder<Object> cacheAdaptiveInstance = new Holder<>();


    private String defaultName;

    /**
     * Name-to-class map, built once under a lock and then read without locking.
     */
    private Holder<Map<String, Class<?>>> cacheClasses = new Holder<>();

    /**
     * Created when the first adaptive class has to be generated.
     */
    private com.teldatro.dc.loader.compiler.Compiler compiler;

    private ExtensionLoader(Class<?> clazz) {
        this.type = clazz;
        // The factory loader is skipped for ExtensionFactory itself; otherwise building that
        // loader would request its own loader again before it is stored in the map, and
        // construction would recurse without end.
        this.extensionFactory = (clazz == ExtensionFactory.class ? null : ExtensionFactory.class.cast((getExtensionLoader(ExtensionFactory.class).getAdaptive())));
    }

    /**
     * 获取适配类
     */
    public T getAdaptive() {
        T data;
        try {
            // Double-checked creation: the volatile read skips the lock once the instance exists,
            // and the second read under the lock stops two threads from both creating it.
            Object object = this.cacheAdaptiveInstance.getObject();
            if (object == null) {
                synchronized (this.cacheAdaptiveInstance) {
                    object = this.cacheAdaptiveInstance.getObject();
                    if (object == null) {
                        object = createAdaptive();
                        this.cacheAdaptiveInstance.setObject(object);
                    }
                }
            }
            data = (T) object;
            return data;
        } catch (Exception exception) {
            // Any failure, whether in scanning, generating, compiling, instantiating or injecting,
            // is logged and rethrown as an ExtensionException naming the type.
            log.error("getAdaptiveInstance error", exception);
            throw new ExtensionException("Extension " + type.getName() + " getAdaptiveInstance error");
        }
    }

    public T getDefaultExtension() {
        // The class scan is what sets defaultName, so it must run before the name is checked; with
        // no default name the result is null.
        this.getExtensionClasses();
        if (StringUtils.isEmpty(this.defaultName)) {
            return null;
        }

        return getExtension(this.defaultName);
    }

    private T createAdaptive() {
        Class<?> adaptiveClass = getAdaptiveClass();
        try {
            // The adaptive class needs an accessible no-argument constructor, and the new instance
            // receives setter injection like any other extension.
            return injectExtension((T) adaptiveClass.newInstance());
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Calls every public one-argument method whose name starts with "set" on the instance,
     * skipping parameter types that ReflectUtil.isPrimitive reports as primitive. Each value is
     * looked up in the factory by parameter type and property name, and a null result leaves the
     * setter uncalled.
     */
    private T injectExtension(T instance) {
        if (this.extensionFactory == null) {
            return instance;
        }

        for (Method method : instance.getClass().getMethods()) {
            if (isSetter(method)) {
                Class<?> type = method.getParameterTypes()[0];
                if (ReflectUtil.isPrimitive(type)) {
                    continue;
                }

                try {
                    String propertyName = method.getName().length() > 4 ?
                            method.getName().substring(3, 4).toLowerCase() + method.getName().substring(4) : "";
                    Object object = this.extensionFactory.getExtension(type, propertyName);
                    if (object != null) {
                        method.invoke(instance, object);
                    }
                } catch (Exception exception) {
                    // An injection failure is logged and the remaining setters are still
                    // processed.
                    log.error("Failed to inject extension " + type + " when load adaptive class on " + exception);
                }
            }
        }

        return instance;
    }

    private boolean isSetter(Method method) {
        return method.getName().startsWith("set")
                && method.getParameterTypes().length == 1
                && Modifier.isPublic(method.getModifiers());
    }

    private Class<?> getAdaptiveClass() {
        // Scanning first lets an @Adaptive class listed in a resource file fill
        // cacheAdaptiveClass, so that a class is generated only when none is listed.
        getExtensionClasses();
        if (this.cacheAdaptiveClass != null) {
            return this.cacheAdaptiveClass;
        }

        this.cacheAdaptiveClass = createAdaptiveClass();
        return this.cacheAdaptiveClass;
    }

    private Class<?> createAdaptiveClass() {
        // The generated source depends on the interface and its default name, and is compiled
        // against ExtensionLoader's class loader.
        AdaptiveGenerate generate = new AdaptiveGenerate(this.type, this.defaultName);
        String code = generate.generate();
        if (this.compiler == null) {
            this.compiler = new JavassistCompiler();
        }
        return compiler.compile(code, ExtensionLoader.class.getClassLoader());
    }

    private Map<String, Class<?>> getExtensionClasses() {
        Map<String, Class<?>> classMap = this.cacheClasses.getObject();
        if (classMap == null) {
            synchronized (this.cacheClasses) {
                classMap = this.cacheClasses.getObject();
                if (classMap == null) {
                    classMap = loadExtensionClasses();
                    this.cacheClasses.setObject(classMap);
                }
            }
        }

        return classMap;
    }

    private Map<String, Class<?>> loadExtensionClasses() {
        // Reads the default name before the scan so that it is set whenever the class map exists.
        getDefaultExtensionName();

        Map<String, Class<?>> classMap = new HashMap<>();

        //加载文件
        this.loadDir(classMap, DIR, this.type.getName());

        return classMap;

    }

    private void getDefaultExtensionName() {
        Use use = this.type.getAnnotation(Use.class);
        if (use == null) {
            return;
        }

        if (StringUtils.isNotEmpty(use.value())) {
            this.defaultName = use.value();
        }

    }

    private void loadDir(Map<String, Class<?>> classMap, String dir, String name) {
        String fileName = dir + name;
        try {
            Enumeration<URL> urls = null;

            // Without a loader, the system class loader's resources are searched.
            ClassLoader classLoader = ClassUtil.getClassLoader(ExtensionLoader.class);
            if (classLoader == null) {
                urls = ClassLoader.getSystemResources(fileName);
            } else {
                urls = classLoader.getResources(fileName);
            }

            if (urls != null) {
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    // Every matching resource on the class path is read into the same map, so
                    // names from all files must be unique.
                    loadResource(classMap, url, classLoader);
                }
            }

        } catch (Exception ignored) {

        }
    }

    private void loadResource(Map<String, Class<?>> classMap, URL url, ClassLoader classLoader) {
        try {

            // Files are read as UTF-8, one entry per line.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Text after "#" is dropped, so "db = com.x.Db # main" registers the name "db"
                    // for the class com.x.Db.
                    final int index = line.indexOf("#");
                    if (index >= 0) {
                        line = line.substring(0, index);
                    }
                    line = line.trim();
                    if (line.length() > 0) {
                        try {
                            String name = null;
                            int pos = line.indexOf("=");
                            // The name is split off only at a "=" after the first character; a
                            // line starting with "=" keeps its whole text as the class name.
                            if (pos > 0) {
                                name = line.substring(0, pos).trim();
                                line = line.substring(pos + 1).trim();
                            }

                            // The class is loaded and initialized with the scan's loader; any
                            // exception for this line, including ExtensionException from
                            // loadClass, causes only this line to be skipped.
                            loadClass(classMap, url, name, Class.forName(line, true, classLoader));
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Read errors leave this method unchecked and are caught by loadDir's handler.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadClass(Map<String, Class<?>> classMap, URL url, String name, Class<?> aClass) {

        // A listed class that does not implement the interface is rejected.
        if (!this.type.isAssignableFrom(aClass)) {
            throw new ExtensionException(aClass.getName() + "不是指定实现类");
        }

        // An @Adaptive class is checked first, then a wrapper; only classes that are neither get
        // names in the map.
        if (aClass.isAnnotationPresent(Adaptive.class)) {
            cacheAdaptive(aClass);
        } else if (isWrapper(aClass)) {
            cacheWrapper(aClass);
        } else {
            // One class can be listed under several names: "a,b" registers the class under both
            // "a" and "b". The parts are not trimmed, so "a, b" registers " b".
            String[] nameList = name.split(",");
            if (nameList != null && nameList.length > 0) {
                for (String one : nameList) {
                    cacheName(one, aClass);
                    saveExtensionClass(classMap, aClass, one);
                }
            }
        }
    }

    private void cacheWrapper(Class<?> aClass) {
        if (this.cachedWrappers == null) {
            this.cachedWrappers = new HashSet<>();
        }
        this.cachedWrappers.add(aClass);
    }

    /**
     * A class counts as a wrapper when it has a public constructor taking exactly the extension
     * type.
     */
    private boolean isWrapper(Class<?> aClass) {
        try {
            aClass.getConstructor(type);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    private void cacheAdaptive(Class<?> aClass) {
        if (this.cacheAdaptiveClass == null) {
            this.cacheAdaptiveClass = aClass;
        } else if (!this.cacheAdaptiveClass.equals(aClass)) {
            log.error("不只一个拓展点函数");
            throw new ExtensionException("拓展点函数不只有一个");
        }
    }

    private void saveExtensionClass(Map<String, Class<?>> classMap, Class<?> aClass, String one) {
        Class clazz = classMap.get(one);
        // A name already in the map is an error even for the same class; since loadResource
        // catches it, the first mapping stays in place.
        if (clazz == null) {
            classMap.put(one, aClass);
            return;
        }
        log.error("重复加载的类");
        throw new ExtensionException("重复加载类");
    }

    private void cacheName(String one, Class<?> aClass) {
        // For a class listed under several names, only the first name recorded is kept.
        if (!this.cacheName.containsKey(aClass)) {
            this.cacheName.put(aClass, one);
        }
    }

    private static <T> boolean extensionAnnotation(Class<T> clazz) {
        return clazz.isAnnotationPresent(Use.class);
    }


    public static <T> ExtensionLoader<T> getExtensionLoader(Class<T> clazz) {
        if (clazz == null) {
            throw new ExtensionException("类不能为空");
        }

        if (!clazz.isInterface()) {
            throw new ExtensionException("不是接口，无法加载");
        }

        if (!extensionAnnotation(clazz)) {
            throw new ExtensionException("无相应的注解");
        }

        ExtensionLoader<T> loader = (ExtensionLoader<T>) EXTENSION_LOADER_MAP.get(clazz);
        if (loader == null) {
            // putIfAbsent followed by get makes every concurrent caller receive the same stored
            // loader, even if several threads each construct one and all but one are discarded.
            EXTENSION_LOADER_MAP.putIfAbsent(clazz, new ExtensionLoader<>(clazz));
            loader = (ExtensionLoader<T>) EXTENSION_LOADER_MAP.get(clazz);
        }

        return loader;
    }

    public T getExtension(String name) {
        // The holder for the name acts as both the cache slot and the lock, so each name is
        // created at most once, while different names can be created in parallel.
        Holder<Object> holder = getOrCreateHolder(name);
        Object object = holder.getObject();
        if (object == null) {
            synchronized (holder) {
                object = holder.getObject();
                if (object == null) {
                    object = createExtension(name);
                    holder.setObject(object);
                }
            }
        }

        return (T) object;
    }

    private T createExtension(String name) {
        Class<?> clazz = getExtensionClasses().get(name);
        if (clazz == null) {
            // Names missing from the scanned map are rejected with an ExtensionException.
            throw new ExtensionException("无此类" + name);
        }

        try {
            // Instances are cached per class across all loaders, so names that map to the same
            // class share a single object; the class needs an accessible no-argument constructor.
            T instance = (T) EXTENSION_INSTANCES.get(clazz);
            if (instance == null) {
                EXTENSION_INSTANCES.putIfAbsent(clazz, clazz.newInstance());
                instance = (T) EXTENSION_INSTANCES.get(clazz);
            }

            // Injection runs each time a name is first created, so a shared instance reached
            // through several names is injected more than once.
            injectExtension(instance);

            return instance;
        } catch (Exception exception) {
            // Instantiation or injection failures are logged and replaced by a generic
            // ExtensionException.
            log.error("创建实例失败");
            throw new ExtensionException("创建失败");
        }

    }

    private Holder<Object> getOrCreateHolder(String name) {

        Holder<Object> holder = cacheInstance.get(name);
        if (holder == null) {
            // putIfAbsent followed by get makes concurrent callers share one holder per name,
            // which getExtension relies on for its lock.
            cacheInstance.putIfAbsent(name, new Holder<>());
            holder = cacheInstance.get(name);
        }

        return holder;
    }

    public Set<String> getSupportedExtensions() {
        Map<String, Class<?>> classMap = this.getExtensionClasses();
        // Returns a read-only copy of the names, so later changes to the map are not reflected in
        // it.
        return Collections.unmodifiableSet(new HashSet<>(classMap.keySet()));
    }

}
