/*
 * Posts a JSON list of file descriptions to the storage auth routes through MockMvc, always with a
 * global duration of 30 and time unit id 3. Each answer's data is a list of URLs, and each URL is
 * the broker URL followed by a tail. For the first route the tail is a JWT signed with
 * dc.jwt.secret, whose claims and expiry the test checks. For the /new route the tail is a Redis
 * key whose value is the token, and for the test route the data is a key holding a fixed value.
 * These tests need Redis on localhost:6379.
 */
package com.teldatro.dc.auth;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import redis.clients.jedis.Jedis;

@SpringBootTest
@AutoConfigureMockMvc
class AuthControllerTest {

    /**
     * The first file has no part duration, so it takes the global expiry; the second gives its
     * own, partDuration 2 with partTimeUnitId 5.
     */
    private static final String FILES = "[{\"path\":\"a/one.jpg\",\"storageType\":\"1\",\"moduleId\":7},"
            + "{\"path\":\"b/two.jpg\",\"storageType\":\"4\",\"moduleId\":8,\"partDuration\":2,\"partTimeUnitId\":5}]";

    @Autowired
    private MockMvc mockMvc;

    @Value("${dc.jwt.secret}")
    private String secret;

    @Value("${dc-storage-broker-server.url}")
    private String brokerUrl;

    /**
     * Expects HTTP 200 and isError false, then reads $.data as the list of URLs in the order of
     * the files posted.
     */
    private List<String> urls(String route, String body) throws Exception {
        String reply = mockMvc.perform(post("/api/dc/storage/auth" + route)
                        .param("globalDuration", "30").param("globalTimeUnitId", "3")
                        .contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk()).andExpect(jsonPath("$.isError").value(false))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(reply, "$.data");
    }

    private Claims parse(String token) {
        // Verifies the signature with the UTF-8 bytes of the secret; jjwt throws on a bad
        // signature or an expired token, which fails the test.
        return Jwts.parser().setSigningKey(secret.getBytes(StandardCharsets.UTF_8)).parseClaimsJws(token).getBody();
    }

    @Test
    void tokensCarryEachFileWithGlobalOrOwnExpiry() throws Exception {
        // Taken before the request, so each expiry is measured from a little before the token was
        // made; the one-minute margins absorb this.
        long now = System.currentTimeMillis();
        List<String> urls = urls("/v1/getExpiredToken", FILES);

        assertThat(urls).hasSize(2).allMatch(u -> u.startsWith(brokerUrl));
        // The token is the URL with the broker prefix cut off.
        Claims global = parse(urls.get(0).substring(brokerUrl.length()));
        assertThat(global.get("path")).isEqualTo("a/one.jpg");
        assertThat(global.get("storageType")).isEqualTo("1");
        // moduleId went in as the JSON number 7 and comes back as an Integer claim.
        assertThat(global.get("moduleId")).isEqualTo(7);
        // Global expiry: 30 minutes is 1,800,000 ms, and the window runs from 1,740,000 to
        // 1,860,000 ms.
        assertThat(global.getExpiration().getTime() - now).isBetween(29 * 60_000L, 31 * 60_000L);

        Claims own = parse(urls.get(1).substring(brokerUrl.length()));
        assertThat(own.get("path")).isEqualTo("b/two.jpg");
        // The part duration is carried as its own claim.
        assertThat(own.get("duration")).isEqualTo(2);
        // Own expiry: 2 days is 172,800,000 ms, checked within plus or minus 60,000 ms.
        assertThat(own.getExpiration().getTime() - now).isBetween(2 * 86_400_000L - 60_000L, 2 * 86_400_000L + 60_000L);
    }

    @Test
    void newTokensAreKeptInRedisUnderTheirKey() throws Exception {
        List<String> urls = urls("/v1/getExpiredToken/new", FILES);

        assertThat(urls).hasSize(2);
        try (Jedis jedis = new Jedis("localhost", 6379)) {
            // On this route the tail is a Redis key, and the token is the value stored under it.
            String key = urls.get(1).substring(brokerUrl.length());
            assertThat(parse(jedis.get(key)).get("path")).isEqualTo("b/two.jpg");
        }
    }

    @Test
    void testRouteStoresItsKey() throws Exception {
        // No parameters or body; the reply's data is the key that the route wrote.
        String reply = mockMvc.perform(post("/api/dc/storage/auth/v1/getExpiredToken/test"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        try (Jedis jedis = new Jedis("localhost", 6379)) {
            assertThat(jedis.get(JsonPath.<String>read(reply, "$.data"))).isEqualTo("xxxxxx");
        }
    }

    @Test
    void emptyListGivesEmptyResult() throws Exception {
        // An empty list still gives an OK answer with isError false, and an empty data list.
        assertThat(urls("/v1/getExpiredToken", "[]")).isEmpty();
    }
}
