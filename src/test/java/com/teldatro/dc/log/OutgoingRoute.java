package com.teldatro.dc.log;

import cn.hutool.http.HttpRequest;
import com.teldatro.dc.log.kafka.producer.sdk.web.adapter.TraceHutoolHttpInterceptor;
import com.teldatro.dc.log.webroot.interceptor.LogHttpClientInterceptor;
import com.teldatro.dc.log.webroot.interceptor.LogOkHttpInterceptor;
import feign.Feign;
import feign.RequestInterceptor;
import feign.RequestLine;
import java.io.IOException;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * A route that, while it serves a request, calls the target header's server once with each HTTP client a traced
 * application uses: a RestTemplate bean, Feign with the context's request interceptors, OkHttp and
 * Apache HttpClient with the dc-log interceptors, Hutool with the SDK's; and a route that fails,
 * handled by its own exception handler or by the program's.
 */
@TestConfiguration
class OutgoingRoute {

    @Bean
    RestTemplate restTemplate() {
        return new RestTemplate();
    }

    interface Probe {
        @RequestLine("GET /feign")
        String call();
    }

    /** Registered as the configuration's member class. */
    @RestController
    static class Calls {

        private final RestTemplate restTemplate;

        private final List<RequestInterceptor> feignInterceptors;

        Calls(RestTemplate restTemplate, List<RequestInterceptor> feignInterceptors) {
            this.restTemplate = restTemplate;
            this.feignInterceptors = feignInterceptors;
        }

        @GetMapping("/log-test/outgoing")
        public String call(@RequestHeader String target) throws IOException {
            restTemplate.getForObject(target + "/rest", String.class);
            Feign.builder().requestInterceptors(feignInterceptors).target(Probe.class, target).call();
            new OkHttpClient.Builder().addInterceptor(new LogOkHttpInterceptor()).build()
                    .newCall(new Request.Builder().url(target + "/okhttp").build()).execute().close();
            try (CloseableHttpClient client = HttpClients.custom().addInterceptorLast(new LogHttpClientInterceptor()).build()) {
                client.execute(new HttpGet(target + "/httpclient")).close();
            }
            HttpRequest.get(target + "/hutool").addInterceptor(new TraceHutoolHttpInterceptor()).execute().close();
            return "done";
        }

        @GetMapping("/log-test/fail")
        public String fail(@RequestParam String kind) {
            if ("handled".equals(kind)) {
                throw new IllegalArgumentException("handled failure");
            }
            if ("ignored".equals(kind)) {
                throw new UnsupportedOperationException("ignored failure");
            }
            throw new IllegalStateException("failure left to the program's handler");
        }

        @ExceptionHandler({IllegalArgumentException.class, UnsupportedOperationException.class})
        public String handle(RuntimeException e) {
            return e.getMessage();
        }
    }
}
