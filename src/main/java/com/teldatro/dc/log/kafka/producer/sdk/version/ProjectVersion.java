/*
 * A value object for reporting Maven build data. The coordinates come in as arguments, while the
 * Model supplies only the parent, which is copied into a Dependency with no scope and no optional.
 * The two lists start empty and callers fill them through the lists the getters return; properties
 * stays null until it is set.
 */
package com.teldatro.dc.log.kafka.producer.sdk.version;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.maven.model.Model;
import org.apache.maven.model.Parent;

/**
 * One pom as reported: its coordinates, its parent (the framework it builds on), its dependencies,
 * properties and modules.
 */
public class ProjectVersion {

    private final String groupId;

    private final String artifactId;

    private final String version;

    private final String packaging;

    private final Dependency parent;

    private final List<Dependency> dependencies = new ArrayList<>();

    private final List<ProjectVersion> moduleVersions = new ArrayList<>();

    private Properties properties;

    /**
     * groupId, artifactId, version and packaging are taken from the arguments; getParent is the
     * only thing read from model, so model must not be null.
     */
    public ProjectVersion(String groupId, String artifactId, String version, String packaging, Model model) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
        this.packaging = packaging;
        Parent p = model.getParent();
        // A pom with no parent element leaves parent null; scope and optional are null here
        // because a parent reference has neither.
        this.parent = p == null ? null : new Dependency(p.getGroupId(), p.getArtifactId(), p.getVersion(), null, null);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getVersion() {
        return version;
    }

    public String getPackaging() {
        return packaging;
    }

    public Dependency getParent() {
        return parent;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this object; getModuleVersions
     * behaves the same way.
     */
    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public List<ProjectVersion> getModuleVersions() {
        return moduleVersions;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * The coordinates of one dependency or parent; optional is kept as the pom's text rather than
     * a boolean, and it, scope and version may each be null.
     */
    public static class Dependency {

        private final String groupId;

        private final String artifactId;

        private final String version;

        private final String scope;

        private final String optional;

        public Dependency(String groupId, String artifactId, String version, String scope, String optional) {
            this.groupId = groupId;
            this.artifactId = artifactId;
            this.version = version;
            this.scope = scope;
            this.optional = optional;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getArtifactId() {
            return artifactId;
        }

        public String getVersion() {
            return version;
        }

        public String getScope() {
            return scope;
        }

        public String getOptional() {
            return optional;
        }
    }
}
