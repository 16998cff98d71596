/*
 * Request wrapper that reads the body into memory once, at construction, so it can be read
 * repeatedly. Each getInputStream call returns a new stream over the same bytes, and getReader
 * wraps that stream. Code that logs the body therefore leaves it intact for the handler.
 */
package com.teldatro.dc.log.webroot.request;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

public class RecycleRequestWrapper extends HttpServletRequestWrapper {
    /**
     * Holds the whole body; it is assigned only in the constructor.
     */
    private byte[] requestBody = null;

    public RecycleRequestWrapper(HttpServletRequest request) {
        super(request);
        try {
            // Parameters are parsed first so form data stays available through getParameter.
            request.getParameterMap();
            // The remaining body is held in memory; if reading fails, requestBody stays null.
            requestBody = StreamUtils.copyToByteArray(request.getInputStream());
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public ServletInputStream getInputStream() {
        // A fresh ByteArrayInputStream per call means every caller starts from the first byte,
        // independent of earlier reads.
        final ByteArrayInputStream recycleByte = new ByteArrayInputStream(requestBody);
        return new ServletInputStream() {
            @Override
            public int read() {
                return recycleByte.read();
            }

            @Override
            public boolean isFinished() {
                // Reports finished once every buffered byte has been consumed.
                return recycleByte.available() == 0;
            }

            @Override
            public boolean isReady() {
                // The data is already in memory, so reads never wait; the read listener is ignored
                // for the same reason.
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        // InputStreamReader is built without a charset, so the platform default decodes the body.
        return new BufferedReader(new InputStreamReader(this.getInputStream()));
    }
}
