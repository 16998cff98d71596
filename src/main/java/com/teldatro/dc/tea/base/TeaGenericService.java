/*
 * Interface annotated with a localhost base URL and one method mapped to an empty path.
 */
package com.teldatro.dc.tea.base;

import com.teldatro.dc.tea.http.DcHttpApi;
import com.teldatro.dc.tea.http.Mapping;

@DcHttpApi(url = "http://localhost")
public interface TeaGenericService {

    @Mapping("")
    Object request();

}
