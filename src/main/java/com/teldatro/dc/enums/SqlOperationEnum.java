/*
 * Names the two kinds of SQL write, insert and update.
 */
package com.teldatro.dc.enums;

public enum SqlOperationEnum {

    INSERT ,

    UPDATE

}
