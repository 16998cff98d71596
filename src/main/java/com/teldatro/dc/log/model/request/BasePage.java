/*
 * Implementors store only page and limit, and the default methods derive all paging state from
 * those two values.
 */
package com.teldatro.dc.log.model.request;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

/**
 * @description: 分页查询参数
 */
public interface BasePage {

    void setLimit(Integer limit);

    void setPage(Long page);

    Integer getLimit();

    Long getPage();

    default boolean isPageable() {
        return null != getPage() && null != getLimit();
    }

    /**
     * Turns a one-based page into a zero-based index: page 3 gives 2, while null, 0 or a negative
     * page gives 0.
     */
    default long getBackstagePage() {
        return null != getPage() && getPage() > 0 ? getPage() - 1 : 0L;
    }

    default <T> Page<T> toPage() {
        return isPageable() ? new Page<>(getPage(), getLimit()) : new Page<>();
    }

    /**
     * Returns null, not an empty Page, when page or limit is missing.
     */
    default <T> Page<T> toPage(List<T> records, long total) {
        return isPageable() ? new Page<T>(getPage(), getLimit(), total).setRecords(records) : null;
    }

}
