package com.teldatro.dc.storage.broker.common.util;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Checks and reads the download tokens that the auth routes sign, with the same secret. Expiry is
 * checked against the system clock, the one the signer takes its expiry date from.
 */
@Component("storageBrokerJwtUtils")
public class JwtUtils {

    /**
     * The secret is static but set through an instance setter, so the static methods see it only
     * after Spring has created this bean. Before that it is null.
     */
    private static String secret;

    @Value("${dc.jwt.secret}")
    public void setSecret(String secret) {
        JwtUtils.secret = secret;
    }

    /**
     * Maps the parse outcome to 0 (valid), 1 (expired) or 2 (any other failure).
     * IllegalArgumentException covers a null or empty token.
     */
    public static VerifyBO verifyToken(String token) {
        try {
            claims(token);
            return new VerifyBO(0, "ok");
        } catch (ExpiredJwtException e) {
            return new VerifyBO(1, "Token has expired");
        } catch (JwtException | IllegalArgumentException e) {
            return new VerifyBO(2, e.getMessage());
        }
    }

    /**
     * Parses and verifies again, and throws on a bad token. Call it only after verifyToken has
     * returned 0.
     */
    public static Map<String, Object> parseToken(String token) {
        return claims(token);
    }

    private static Claims claims(String token) {
        return Jwts.parser().setSigningKey(secret.getBytes(StandardCharsets.UTF_8)).parseClaimsJws(token).getBody();
    }
}
