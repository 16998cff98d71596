/*
 * Carries an application group's id, name and console credentials, with constraints bound to
 * validation groups so the fields checked depend on the operation.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import com.teldatro.boot.core.entity.group.BaseGroup;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ParentGroupRequest implements Serializable, AuthorityCheckRequest {

  /**
   * Required on Delete and Update only.
   */
  @NotNull(message = "应用id不该为空", groups = {BaseGroup.Delete.class, BaseGroup.Update.class})
  private Integer id;

  /**
   * Required on Insert and Update only.
   */
  @NotBlank(message = "应用名称不该为空白", groups = {BaseGroup.Insert.class, BaseGroup.Update.class})
  private String parentName;
  
  /**
   * 控制台用户密码
   */
  private String password;

  /**
   * 控制台用户名称
   */
  private String username;

}
