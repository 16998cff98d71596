/*
 * Mapper for job base rows with the inherited MyBatis-Plus CRUD plus two custom statements: one
 * sets a row's status with an update time and user, and one upserts a job.
 */
package com.teldatro.dc.repository.platform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.repository.platform.entity.DataJobBaseInfo;

import java.util.Date;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DataJobBaseInfoMapper extends BaseMapper<DataJobBaseInfo> {


    void updateRowStatus(@Param("id") Integer id, @Param("rowStatus")Integer rowStatus, @Param("updateTime")Date date, @Param("user")String user);

    Integer upsert(DataJobBaseInfo dataJobBaseInfo);
}
