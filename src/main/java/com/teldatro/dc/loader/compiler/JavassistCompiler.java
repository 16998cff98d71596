/*
 * Turns the source text of one Java class into a loaded class by picking it apart with regular
 * expressions and feeding the pieces to ClassGenerator. Imports, the extends clause and the
 * implements list are read first; the class body is then cut at each newline followed by an access
 * modifier. Each resulting piece becomes a constructor, a field or a method, and all of them are
 * compiled by toClass with this compiler's own class loader.
 */
package com.teldatro.dc.loader.compiler;

import com.teldatro.dc.util.ClassUtil;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavassistCompiler extends AbstractCompiler {

    /**
     * Matches only imports that end in a semicolon immediately followed by a newline.
     */
    private static final Pattern IMPORT_PATTERN = Pattern.compile("import\\s+([\\w\\.\\*]+);\n");
    /**
     * Captures the superclass name from an extends clause whose opening brace is followed by a
     * newline.
     */
    private static final Pattern EXTEND_PATTERN = Pattern.compile("\\s+extends\\s+([\\w\\.]+)[^\\{]*\\{\\s*\n");
    /**
     * Captures a comma-separated list of interface names that ends just before an opening brace
     * and a newline.
     */
    private static final Pattern IMPLEMENT_PATTERN = Pattern.compile("\\s+implements\\s+([\\w\\.]+(?:\\s*,\\s*[\\w\\.]+)*)\\s*\\{\\s*\n");
    /**
     * The modifier is consumed by the split, so access keywords are lost and re-added below.
     */
    private static final Pattern METHOD_PATTERN = Pattern.compile("\n(private|public|protected)\\s+");
    /**
     * A piece counts as a field only if it is a single line containing "=" and ending in ";", so a
     * field without an initializer is not recognised as a field.
     */
    private static final Pattern FIELD_PATTERN = Pattern.compile("[^\n]+=[^\n]+;");


    @Override
    protected Class<?> doCompile(String className, String code) {
        // The pool and the target loader are both taken from this compiler's own class.
        ClassLoader classLoader = getClass().getClassLoader();
        ClassGenerator classGenerator = ClassGenerator.newInstance(classLoader);
        classGenerator.setClassName(className);

        Matcher matcher = IMPORT_PATTERN.matcher(code);
        while (matcher.find()) {
            classGenerator.addImport(matcher.group(1).trim());
        }

        matcher = EXTEND_PATTERN.matcher(code);
        if (matcher.find()) {
            classGenerator.setSuperClass(matcher.group(1).trim());
        }

        matcher = IMPLEMENT_PATTERN.matcher(code);

        if (matcher.find()) {
            String[] allInterface = matcher.group(1).trim().split("\\,");

            for (String interfaceName : allInterface) {
                classGenerator.addInterface(interfaceName.trim());
            }
        }

        // Takes everything after the first "{" and drops the final character, so the source must
        // end exactly with the class's closing brace.
        String body = code.substring(code.indexOf("{") + 1, code.length() - 1);
        // For a body "\npublic Foo(){}\nprivate int a = 1;\npublic int get(){return a;}" the
        // pieces are "", "Foo(){}", "int a = 1;" and "int get(){return a;}".
        String[] methods = METHOD_PATTERN.split(body);
        String simpleClassName = ClassUtil.getSimpleName(className);

        for (String method : methods) {
            method = method.trim();
            // A piece that starts with the simple class name is a constructor; every constructor
            // is made public, every field private and every method public, whatever modifier the
            // source had.
            if (method.startsWith(simpleClassName)) {
                classGenerator.addConstructor("public " + method);
            } else if (FIELD_PATTERN.matcher(method).matches()) {
                classGenerator.addField("private " + method);
            } else if (StringUtils.isNotEmpty(method)) {
                classGenerator.addMethod("public " + method);
            }
        }
        return classGenerator.toClass(classLoader);

    }
}
