/*
 * Exercises ExtensionLoader with the Greeter extension point and the two implementations below,
 * which the loader creates by name. The adaptive instance picks an implementation on each call
 * from the namespace of the UrlConfig argument. The loader also answers the supported names, the
 * @Use default, and shared instances.
 */
package com.teldatro.dc.loader;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.teldatro.dc.loader.extension.ExtensionLoader;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.model.exception.ExtensionException;
import java.util.Collections;
import org.junit.jupiter.api.Test;

class ExtensionLoaderTest {

    /**
     * Echoes config.getType, which for the UrlConfig built by namespace is "client-1", as the
     * first assertion shows.
     */
    public static class AliyunGreeter implements Greeter {
        public String greet(UrlConfig config, String who) {
            return "aliyun:" + who + "@" + config.getType();
        }

        public String name() {
            return "aliyun";
        }
    }

    public static class AwsGreeter implements Greeter {
        public String greet(UrlConfig config, String who) {
            return "aws:" + who;
        }

        public String name() {
            return "aws";
        }
    }

    private static UrlConfig namespace(String namespace) {
        // Only the second argument varies; it is the namespace that the adaptive greet dispatches
        // on.
        return new UrlConfig("cloud", namespace, "client-1", Collections.emptyMap(), "group-1");
    }

    @Test
    void adaptiveExtensionDispatchesOnTheUrlConfigParameter() {
        Greeter adaptive = ExtensionLoader.getExtensionLoader(Greeter.class).getAdaptive();

        assertThat(adaptive.greet(namespace("aliyun"), "a")).isEqualTo("aliyun:a@client-1");
        // "s3" resolves to AwsGreeter, just as "aws" does.
        assertThat(adaptive.greet(namespace("s3"), "b")).isEqualTo("aws:b");
        assertThat(ExtensionLoader.getExtensionLoader(Greeter.class).getAdaptive()).isSameAs(adaptive);
        // a method without @Adaptive has no target to pick
        assertThatThrownBy(adaptive::name).isInstanceOf(UnsupportedOperationException.class);
        // A null config has no namespace to read and also throws UnsupportedOperationException; an
        // unlisted name such as huawei throws ExtensionException.
        assertThatThrownBy(() -> adaptive.greet(null, "c")).isInstanceOf(UnsupportedOperationException.class);
        assertThatThrownBy(() -> adaptive.greet(namespace("huawei"), "d")).isInstanceOf(ExtensionException.class);
    }

    @Test
    void namesDefaultAndSharedInstancesComeFromTheFile() {
        ExtensionLoader<Greeter> loader = ExtensionLoader.getExtensionLoader(Greeter.class);

        assertThat(loader.getSupportedExtensions()).containsExactlyInAnyOrder("aliyun", "aws", "s3");
        assertThat(loader.getDefaultExtension().name()).isEqualTo("aliyun");
        // Both names map to AwsGreeter and answer the very same object.
        assertThat(loader.getExtension("s3")).isSameAs(loader.getExtension("aws"));
        // An interface that is not an extension point, such as Runnable, is refused by
        // getExtensionLoader itself.
        assertThatThrownBy(() -> ExtensionLoader.getExtensionLoader(Runnable.class)).isInstanceOf(ExtensionException.class);
    }
}
