package com.teldatro.dc.storage.broker.model.result;

import lombok.Getter;
import lombok.Setter;

/**
 * Result of one stored file as the broker's standard API answers it: the storage type and bucket
 * (module name) of {@link UploadResult}, the object path, its URLs and, for videos, the video id and
 * length.
 */
@Getter
@Setter
public class CustResult extends UploadResult {

    /**
     * Fixed, so adding or changing fields does not by itself change the serialization identity.
     */
    private static final long serialVersionUID = 1L;

    private String path;

    private String ossUrl;

    private String accessUrl;

    private String accessIntranetUrl;

    private String url;

    private String videoId;

    /**
     * Boxed, so it stays null when no length is set, e.g. for a file that is not a video.
     */
    private Long videoTime;
}
