/*
 * Contract of two no-argument void operations; callers get no result back.
 */
package com.teldatro.dc.log.service.dubbo;

public interface AutoDeleteDubboService {

    void deleteLogs();

    void creatIndex();
}
