/*
 * Serializable holder for one archive URL; Lombok generates accessors, equals, hashCode, toString
 * and a one-argument constructor.
 */
package com.teldatro.dc.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

@Data
@AllArgsConstructor
public class FileArchiveVO implements Serializable {

    private static final long serialVersionUID = 8823845230051014755L;

    private String archiveUrl;

}
