/*
 * Extends the transfer file result with two sets of integer indexes, one for chunks already
 * present and one for chunks missing, as the field comments describe; both stay null until set.
 */
package com.teldatro.dc.storage.broker.model.result;

import java.io.Serializable;
import java.util.Set;

public class SequelFileResult extends TransferFileResult implements Serializable {

    private static final long serialVersionUID = -5316647412475659035L;
    /**
     * @Description 存在切片的文件
     */
    private Set<Integer> chunk;

    /**
     * @Description 不存在切片的文件
     */
    private Set<Integer> noChunk;

    public Set<Integer> getChunk() {
        return chunk;
    }

    public void setChunk(Set<Integer> chunk) {
        this.chunk = chunk;
    }

    public Set<Integer> getNoChunk() {
        return noChunk;
    }

    public void setNoChunk(Set<Integer> noChunk) {
        this.noChunk = noChunk;
    }
}
