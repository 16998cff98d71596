/*
 * Builds Java source text for a class named after the interface plus $Adaptive that implements it,
 * with one method for each public interface method. generate emits the package, import and class
 * header, then each method, then the closing brace. Methods annotated with Adaptive pick an
 * extension name, either from a parameter of a UrlConfig argument or from defaultName, load that
 * extension through ExtensionLoader and forward the call with the same arguments. Other methods
 * get a body that only throws UnsupportedOperationException. Only the source string is returned;
 * nothing here compiles it.
 */
package com.teldatro.dc.loader.generate;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.extension.ExtensionLoader;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.model.exception.ExtensionException;
import com.teldatro.dc.common.utils.StringUtils;

import java.lang.reflect.Method;

/**
 * Adaptive 功能的实现类动态生成器
 **/
public class AdaptiveGenerate {

	/**
	 * Adaptive 作用的接口
	 */
	private final Class<?> type;

	/**
	 * 默认的名称
	 */
	private String defaultName;

	public AdaptiveGenerate(Class<?> type, String defaultName) {
		this.type = type;
		this.defaultName = defaultName;
	}

	/**
	 * 判断该接口中是否有Adaptive的注解方法
	 */
	private boolean isAdaptiveMethod() {
		// getMethods includes inherited public methods, so an Adaptive method on a superinterface
		// also counts.
		for (Method method : type.getMethods()) {
			if(method.isAnnotationPresent(Adaptive.class)) return true;
		}
		return false;
	}

	/**
	 * 生成适应性类；
	 * 适用于Adaptive 注解的接口
	 * @return 输出类文件内容
	 */
	public String generate() {
		// Without any Adaptive method, every generated method would only throw, so generation is
		// refused.
		if(!isAdaptiveMethod()) throw new ExtensionException("无自适应方法，无法生成");

		StringBuilder code = new StringBuilder();

		/**
		 * 生成类
		 */
		code.append(generatePackage());
		code.append(generateImport());
		code.append(generateClass());

		/**
		 * 生成方法
		 */
		for (Method method : type.getMethods()) {
			// Every public method gets a body, because the generated class must implement the
			// whole interface to compile.
			code.append(generateMethod(method));
		}
		code.append("}");

		return code.toString();
	}

	/**
	 * 生成各个方法的内容
	 */
	private String generateMethod(Method method) {

		String returnType = method.getReturnType().getCanonicalName();
		String methodName = method.getName();
		String methodContent = generateContent(method);
		String methodArgs = generateArgs(method);
		String methodException = generateException(method);
		// Example: a method String find(UrlConfig) throws IOException becomes "public
		// java.lang.String find(...UrlConfig arg0) throws java.io.IOException {" followed by its
		// body.
		return String.format("public %s %s(%s) %s {\n%s}\n", returnType, methodName, methodArgs, methodException, methodContent);
	}

	/**
	 * 生成方法中的内容
	 */
	private String generateContent(Method method) {
		Adaptive adaptive = method.getAnnotation(Adaptive.class);
		if(adaptive == null) {
			return generateUnsupported(method);
		}
		StringBuilder code = new StringBuilder();
		int urlConfigIndex = getParamIndex(method);
		String value = getAdaptiveName(adaptive);
		// If there is no UrlConfig argument and a parameter key is set, the name cannot be read,
		// so the body just throws. A method without UrlConfig proceeds only when value is empty,
		// which getAdaptiveName allows only when defaultName is set.
		if(urlConfigIndex != -1) {
			code.append(generateCheck(urlConfigIndex));
		} else if(StringUtils.isNotEmpty(value)) {
			return generateNull(method);
		}
		// The order matters: extName is declared first, then null-checked, then used for the
		// lookup, and the forwarding call uses the resulting extension.
		code.append(generateParam(value));
		code.append(generateParamNull(value));
		code.append(generateExtensionAssignment());
		code.append(generateReturn(method));
		return code.toString();
	}

	/**
	 * 生成返回语
	 */
	private String generateReturn(Method method) {
		// Void methods get a plain call, because returning a void expression would not compile.
		String returnStatement = method.getReturnType().equals(Void.TYPE) ? "" : "return ";
		Class<?>[] params = method.getParameterTypes();
		StringBuilder code = new StringBuilder();
		if(params.length > 0) {
			// These names match the arg0…argN-1 names declared by generateArgs, so two parameters
			// give "extension.m(arg0,arg1);".
			for(int index = 0; index < params.length; index++) {
				code.append("arg").append(index);
				if(index < params.length - 1) {
					code.append(",");
				}
			}
		}
		return returnStatement + String.format("extension.%s(%s);", method.getName(), code.toString());
	}

	/**
	 * 生成扩展实现的获取语句
	 */
	private String generateExtensionAssignment() {
		// The extension is looked up on every call by extName, so different config values can
		// route one adaptive instance to different implementations.
		return String.format("%s extension = ExtensionLoader.getExtensionLoader(%s.class).getExtension(extName);\n", type.getName(), type.getName());
	}

	/**
	 * 不支持的异常
	 */
	private String generateParamNull(String value) {
		return String.format("if(extName == null){ throw new UnsupportedOperationException(\"failed to get extension %s \"); }\n", type.getSimpleName());
	}

	/**
	 * 获取指定的实现的名称
	 */
	private String getAdaptiveName(Adaptive adaptive) {
		// Example: an interface Storage with an empty annotation value and an empty defaultName
		// yields the key "storage". If defaultName is set, value stays empty and generateParam
		// uses the default name instead.
		String value = adaptive.value();
		if(StringUtils.isEmpty(value) && StringUtils.isEmpty(defaultName)) {
			value = type.getSimpleName().toLowerCase();
		}
		return value;
	}

	/**
	 * 生成参数获取的内容
	 */
	private String generateParam(String value) {
		String paramsName = null;
		if(StringUtils.isNotEmpty(value)) {
			// The generated code reads the name at call time from the config under this key.
			paramsName = String.format("String extName = config.getParamInfo(\"%s\");", value);
		} else if(StringUtils.isNotEmpty(defaultName)){
			paramsName = String.format("String extName = \"%s\";", defaultName);
		}
		return paramsName;
	}

	/**
	 * 生成校验内容
	 */
	private String generateCheck(int urlConfigIndex) {
		// The argument index is spliced into both the check and the assignment; index 1 gives
		// "if(arg1 == null)…; config = arg1;".
		return String.format("if(arg%s == null){ throw new UnsupportedOperationException(\"urlConfig is null \"); }; %s config = arg%d;",
				urlConfigIndex, UrlConfig.class.getName(), urlConfigIndex);
	}

	/**
	 * 生成缺少 UrlConfig 参数的异常
	 */
	private String generateNull(Method method) {
		return String.format("throw new UnsupportedOperationException(\"method %s param not urlConfig !\");\n", method.getName());
	}

	/**
	 * 获取urlConfg 参数对应的下标
	 */
	private int getParamIndex(Method method) {
		Class<?>[] params = method.getParameterTypes();
		for(int index = 0; index < params.length; index ++) {
			// This is an exact class match and returns the first occurrence, so a parameter of a
			// UrlConfig subclass is not detected.
			if(params[index].equals(UrlConfig.class)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * 生成不支持异常
	 */
	private String generateUnsupported(Method method) {
        return String.format("throw new UnsupportedOperationException(\"method %s not adaptive method !\");\n", method.getName());
	}

	/**
	 * 生成抛出的异常
	 */
	private String generateException(Method method) {
		Class<?>[] exceptions = method.getExceptionTypes();
		StringBuilder code = new StringBuilder();
		if(exceptions.length > 0) {
			for(Class<?> exception : exceptions) {
				code.append(exception.getCanonicalName()).append(",");
			}
			// substring drops the trailing comma, giving for example "throws
			// java.io.IOException,java.sql.SQLException".
			return "throws " + code.toString().substring(0, code.length() - 1);
		}
		return "";
	}

	/**
	 * 获取方法的参数
	 */
	private String generateArgs(Method method) {
		Class<?>[] params = method.getParameterTypes();
		if(params.length > 0) {
			StringBuilder code = new StringBuilder();
			for(int index = 0; index < params.length; index ++) {
				code.append(params[index].getCanonicalName()).append(" arg").append(index).append(",");
			}
			// The same trailing-comma trim applies, giving "java.lang.String arg0,java.lang.String
			// arg1" for two String parameters.
			return code.toString().substring(0, code.length() - 1);
		}
		return "";
	}

	/**
	 * 生成类
	 */
	private String generateClass() {
		// The generated class sits in the interface's own package, written by generatePackage, so
		// a Storage interface yields Storage$Adaptive next to it.
		return String.format("public class %s$Adaptive implements %s { \n", type.getSimpleName(), type.getCanonicalName());
	}

	/**
	 * 生成导包语句
	 */
	private String generateImport() {
		return String.format("import %s;\n", ExtensionLoader.class.getName());
	}

	/**
	 * 生成包路径语句
	 */
	private String generatePackage() {
		return String.format("package %s;\n", type.getPackage().getName());
	}
}
