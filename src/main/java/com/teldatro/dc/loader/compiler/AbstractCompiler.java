package com.teldatro.dc.loader.compiler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the package and class name from the source, returns the class when the loader already
 * has it, and otherwise hands the source to doCompile.
 */
public abstract class AbstractCompiler implements Compiler {

    private static final Pattern PACKAGE_PATTERN = Pattern.compile("package\\s+([$_a-zA-Z][$_a-zA-Z0-9\\.]*);");

    /**
     * Needs whitespace after the name, so "class Foo{" does not match and compile throws.
     */
    private static final Pattern CLASS_PATTERN = Pattern.compile("class\\s+([$_a-zA-Z][$_a-zA-Z0-9]*)\\s+");

    @Override
    public Class<?> compile(String code, ClassLoader classLoader) {
        code = code.trim();
        Matcher matcher = PACKAGE_PATTERN.matcher(code);
        String pkg = matcher.find() ? matcher.group(1) : "";
        // The first match anywhere is taken, even inside a comment or string literal.
        matcher = CLASS_PATTERN.matcher(code);
        if (!matcher.find()) {
            throw new IllegalArgumentException("No such class name in " + code);
        }
        String className = pkg.isEmpty() ? matcher.group(1) : pkg + "." + matcher.group(1);
        try {
            // true initializes an already present class, running its static initializer.
            return Class.forName(className, true, classLoader);
        } catch (ClassNotFoundException e) {
            return doCompile(className, code);
        }
    }

    protected abstract Class<?> doCompile(String className, String code);
}
