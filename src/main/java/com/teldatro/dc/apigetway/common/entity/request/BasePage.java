/*
 * Exposes the page and limit of a paged request, with derived paging helpers.
 */
package com.teldatro.dc.apigetway.common.entity.request;

public interface BasePage {
    void setLimit(Integer limit);
    void setPage(Long page);
    Integer getLimit();
    Long getPage();

    default boolean isPageable() {
        return null != this.getPage() && null != this.getLimit();
    }

    /**
     * Page 3 gives 2; null, zero or negative gives 0.
     */
    default long getBackstagePage() {
        return null != this.getPage() && this.getPage() > 0 ? this.getPage() - 1 : 0;
    }
}
