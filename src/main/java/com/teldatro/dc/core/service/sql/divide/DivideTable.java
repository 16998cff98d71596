package com.teldatro.dc.core.service.sql.divide;

/**************************
 * <p>
 *
 * @package com.teldatro.dc.core.service.sql.divide
 **************************/
public interface DivideTable {
    /**
     * 数据是否需要分表分库
     * @return
     */
    boolean divide();

    /**
     * 获取分表或者库的名字
     * @param id
     * @return
     */
    String doSharding(long id);

    /**
     * 获取总分表分库数
     * @return
     */
    int shardNum();
}
