package com.teldatro.dc.log.kafka.producer.sdk.web;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Exceptions that are no system fault (a bad parameter, say) and are not recorded:
 * dc.log.ignore-exception.classes, class names; a subclass of one listed is ignored too.
 */
@ConfigurationProperties(prefix = "dc.log.ignore-exception")
public class IgnoreException {

    private List<String> classes = new ArrayList<>();

    public List<String> getClasses() {
        return classes;
    }

    public void setClasses(List<String> classes) {
        this.classes = classes;
    }

    public boolean isIgnored(Throwable throwable) {
        // This walks superclasses up to Object only, so listed interfaces never match. Names must
        // be exact binary names, e.g. Outer$Inner for a nested class.
        for (Class<?> type = throwable.getClass(); type != null; type = type.getSuperclass()) {
            if (classes.contains(type.getName())) {
                return true;
            }
        }
        return false;
    }
}
