/*
 * Reserves a block of ids by advancing the id-info row for a business type, environment and region
 * with an optimistic update. Each pass reads the row, adds step to maxId, bumps version, and
 * updates only where the old maxId and version still match. It retries until exactly one row
 * changes, then turns the updated row into a SegmentId covering the ids just above the old maxId.
 */
package com.teldatro.dc.core.service.Id.client;

import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.dao.IdInfoDao;
import com.teldatro.dc.core.service.sql.entity.IdInfoDO;
import com.teldatro.dc.core.service.sql.query.IdInfoQuery;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;
import com.teldatro.dc.exception.FileArchiveException;

import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbSegmentAcquirer implements SegmentService{

    private static final Logger log = LoggerFactory.getLogger(DbSegmentAcquirer.class);

    private IdInfoDao idInfoDao;

    private IBatchProcessDao batchProcessDao;

    private String env;

    private String region;


    public DbSegmentAcquirer(H2SqlService h2SqlService,String env,String region){
        idInfoDao = h2SqlService.getSqlStorageFactory().getIdInfoDao();
        batchProcessDao = h2SqlService.getBatchProcessDao();
        this.env = env;
        this.region = region;
    }

    @Override
    public SegmentId getSegmentId(String bizType) {
        // A blank business type skips the loop and throws FileArchiveException.
        if (!StringUtils.isEmpty(bizType)){
            // Used only to log how long the reservation took.
            long startTime = TimeThread.currentTimeMillis();
            do {
                IdInfoQuery query = new IdInfoQuery();
                query.setBizType(bizType);
                query.setEnv(env);
                query.setRegion(region);
                //获取原始IdInfo
                IdInfoDO idInfoDO = idInfoDao.selectOne(query);
                //生成更新后的Max_Id
                long newMaxId = idInfoDO.getMaxId() + idInfoDO.getStep();
                // With maxId 1000 and step 100, newMaxId is 1100 and this call reserves 1001 to
                // 1100.
                long oldMaxId = idInfoDO.getMaxId();
                IdInfoQuery updateQuery = new IdInfoQuery();
                updateQuery.setId(idInfoDO.id());
                updateQuery.setBizType(bizType);
                updateQuery.setEnv(env);
                updateQuery.setRegion(region);
                // If another process advanced the row after the read, this condition matches no
                // row, the count is 0, and the loop rereads the row.
                updateQuery.setMaxId(oldMaxId);
                updateQuery.setVersion(idInfoDO.getVersion());

                //更新IdInfo 数据
                idInfoDO.setMaxId(newMaxId);
                idInfoDO.setVersion(idInfoDO.getVersion()+1);

                UpdateRequest updateRequest  = idInfoDao.update(idInfoDO,updateQuery);
                // Only a count of exactly 1 counts as success; the loop has no attempt limit.
                int row = batchProcessDao.synchronous(updateRequest);
                if (row == 1){
                    SegmentId segmentId = fromIdInfo(idInfoDO);
                    log.info("{} 数据库中加载数据成功, segemnt:{} 时间:{}",bizType,segmentId.toString(), TimeThread.currentTimeMillis()-startTime);
                    return segmentId;
                }else {
                    log.info("{} 数据库中加载数据没成功,version已经发生了变化, 重新获取",bizType);
                }
            }while (true);
        }else {
            throw new FileArchiveException("更新数据失败");
        }
    }

    /**
     * The row already holds the new maxId. A delta of 0 becomes 1. The counter starts at the old
     * maxId, because each nextId adds delta before returning. The loading mark sits halfway: maxId
     * 1100 and step 100 give counter 1000 and mark 1000+100*50/100 = 1050. Integer division rounds
     * down, so step 7 adds 3.
     */
    private SegmentId fromIdInfo(IdInfoDO idInfoDO){
        SegmentId segmentId = new SegmentId();
        segmentId.setDelta(idInfoDO.getDelta()==0?1:idInfoDO.getDelta());
        segmentId.setCurrentId(new AtomicLong(idInfoDO.getMaxId()-idInfoDO.getStep()));
        segmentId.setMaxId(idInfoDO.getMaxId());
        segmentId.setLoadingId(segmentId.getCurrentId().get()+idInfoDO.getStep()*50L/100L);
        return segmentId;
    }
}
