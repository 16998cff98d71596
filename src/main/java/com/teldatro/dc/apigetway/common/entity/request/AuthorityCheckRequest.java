/*
 * Declares username and password accessors, which GroupRequest implements through Lombok.
 */
package com.teldatro.dc.apigetway.common.entity.request;

public interface AuthorityCheckRequest {
    public String getUsername();
    public String getPassword();
    public void setUsername(String username);
    public void setPassword(String password);
}
