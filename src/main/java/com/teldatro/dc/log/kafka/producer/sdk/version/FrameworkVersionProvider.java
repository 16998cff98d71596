/*
 * Once the Spring container has created its singletons, reads the Maven pom.xml in the working
 * directory into a ProjectVersion tree and hands it as JSON, with the application name and profile
 * settings, to a queue under the framework-version topic. The one-argument parseModel builds the
 * root node, and the two-argument overload attaches each module to its parent and recurses, so the
 * tree follows the module nesting. Exceptions while reading or parsing are swallowed rather than
 * thrown.
 */
package com.teldatro.dc.log.kafka.producer.sdk.version;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.log.kafka.producer.sdk.common.TopicEnum;
import com.teldatro.dc.log.kafka.producer.sdk.kafka.InitializeBeforeContainerInitializationQueue;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import org.apache.maven.model.Dependency;
import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class FrameworkVersionProvider implements SmartInitializingSingleton {

    @Value("${spring.application.name}")
    private String appName;
    /**
     * The empty defaults here and on configActive yield "" when no profile is set, but appName has
     * no default, so its property must be present.
     */
    @Value("${spring.profiles.active:}")
    private String active;
    @Value("${spring.config.activate.on-profile:}")
    private String configActive;

    /**
     * This is resolved once at class load from the JVM working directory, so every pom is looked
     * up relative to where the process was started.
     */
    private final static String POM_PREFIX = System.getProperty("user.dir")+ File.separator;

    private final static String POM_SUFFIX = "pom.xml";

    private MavenXpp3Reader mavenReader = new MavenXpp3Reader();

    @Override
    public void afterSingletonsInstantiated() {

        // If the root pom cannot be opened or parsed, this is null and the report is still sent
        // with a null project version.
        ProjectVersion projectVersion = parseModel(POM_PREFIX+POM_SUFFIX);

        Version version = new Version(appName,active,configActive,projectVersion);

        // The application name is the message key, and fastjson serializes Version through its
        // getters.
        InitializeBeforeContainerInitializationQueue.getInstance().send(
                TopicEnum.FRAMEWORK_VERSION.getTopic(), appName, JSON.toJSONString(version));

    }

    /**
     * 递归解析
     */
    private ProjectVersion parseModel(String location) {
        // This stays null when the file cannot be read. If an exception comes after the root node
        // is built, the partly filled node is returned.
        ProjectVersion projectVersion = null;
        try (Reader reader = new FileReader(location)) {
            Model model = mavenReader.read(reader);
            if (model != null) {
                projectVersion = new ProjectVersion(model.getGroupId(),model.getArtifactId(),
                        model.getVersion(),model.getPackaging(),model);
                if (!model.getModules().isEmpty()){
                    for (String module : model.getModules()) {
                        // Module paths are joined to the working directory, not to this pom's
                        // directory. For module "core" the path is user.dir, then the separator,
                        // then "/core/pom.xml".
                        parseModel(POM_PREFIX+"/"+module+"/"+ POM_SUFFIX,projectVersion);
                    }
                }
                if(!model.getDependencies().isEmpty()){
                    for (Dependency dependency : model.getDependencies()) {
                        projectVersion.getDependencies().add(new ProjectVersion.Dependency(dependency.getGroupId(),
                                dependency.getArtifactId(),dependency.getVersion(),dependency.getScope(),dependency.getOptional()));
                    }
                }
                if (model.getProperties() != null) {
                    projectVersion.setProperties(model.getProperties());
                }
            }

        }catch (Exception ex){
        }
        return projectVersion;
    }

    private void parseModel(String location, ProjectVersion parent) {
        ProjectVersion currentPom = null;
        try (Reader reader = new FileReader(location)) {
            Model model = mavenReader.read(reader);
            if (model != null) {
                currentPom = new ProjectVersion(model.getGroupId(),model.getArtifactId(),
                        model.getVersion(),model.getPackaging(),model);
                // The child is attached before its modules and dependencies are read, so a failure
                // partway leaves a partly filled node in the parent's list.
                parent.getModuleVersions().add(currentPom);
                if (!model.getModules().isEmpty()){
                    for (String module : model.getModules()) {
                        parseModel(POM_PREFIX+"/"+module+"/"+ POM_SUFFIX,currentPom);
                    }
                }
                if(!model.getDependencies().isEmpty()){
                    for (Dependency dependency : model.getDependencies()) {
                        currentPom.getDependencies().add(new ProjectVersion.Dependency(dependency.getGroupId(),
                                dependency.getArtifactId(),dependency.getVersion(),dependency.getScope(),dependency.getOptional()));
                    }
                }
                if (model.getProperties() != null) {
                    currentPom.setProperties(model.getProperties());
                }
            }
        }catch (Exception ex){
        }
    }
}
