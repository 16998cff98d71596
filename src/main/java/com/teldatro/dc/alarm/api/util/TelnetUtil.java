package com.teldatro.dc.alarm.api.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

public class TelnetUtil {
    /**
     * How long the connection and the answer may take: the alarm engine's worst TCP connect time.
     */
    private static final int TIMEOUT_MILLIS = 2000;

    /**
     * Returns true once the connection opens, "ping" is sent and readLine returns, even with null
     * at end of stream. A peer that does not connect or answer within TIMEOUT_MILLIS, or an
     * unknown host, raises an IOException and gives false.
     */
    public static boolean telnet(String hostname, int port) {
        try (Socket pingSocket = new Socket()) {
            pingSocket.connect(new InetSocketAddress(hostname, port), TIMEOUT_MILLIS);
            pingSocket.setSoTimeout(TIMEOUT_MILLIS);
            PrintWriter out = new PrintWriter(pingSocket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(pingSocket.getInputStream()));
            out.println("ping");
            in.readLine();
            return true;
        } catch (IOException e) {
            return false;
        }
    }



    /**
     * Stops at the first unreachable address. An empty list returns true.
     */
    public static boolean checkAllAddressConnectable(List<InetSocketAddress> inetSocketAddresses){
        for (InetSocketAddress inetSocketAddress : inetSocketAddresses) {
            if(!TelnetUtil.telnet(inetSocketAddress.getHostString(), inetSocketAddress.getPort())){
                return false;
            }
        }
        return true;
    }
}
