package com.teldatro.dc.before.jwt;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Signs the download tokens that the storage broker's getFile verifies with the same secret.
 */
@Component
public class JwtUtils {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String secret;

    /**
     * Spring injects the value through this instance setter into a static field. createToken sees
     * the secret only after the bean has been created.
     */
    @Value("${dc.jwt.secret}")
    public void setSecret(String secret) {
        JwtUtils.secret = secret;
    }

    /**
     * A token that carries the claims and expires at the given date.
     */
    public static String createToken(Map<String, Object> claims, Date expiredDate) {
        return Jwts.builder()
                .setClaims(claims)
                .setIssuedAt(new Date())
                .setExpiration(expiredDate)
                .signWith(SignatureAlgorithm.HS256, secret.getBytes(StandardCharsets.UTF_8))
                .compact();
    }

    /**
     * A random string of letters and digits.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each of the length characters is drawn uniformly from the 62 letters and digits.
            sb.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return sb.toString();
    }
}
