/*
 * Manages MySQL datasource configuration rows using the ServiceImpl helpers list, save and update
 * rather than the injected mapper. Callers can list configs not flagged as deleted, check a name
 * for clashes before saving or updating, and update a config by its id.
 */
package com.teldatro.dc.repository.platform;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DatasourceMysqlConfig;
import com.teldatro.dc.repository.platform.mapper.DatasourceMysqlConfigMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 针对表【DatasourceMysqlConfig】的数据库操作Service实现
 **/
@Component
public class DataSourceMysqlConfigPersistService extends ServiceImpl<DatasourceMysqlConfigMapper, DatasourceMysqlConfig>
{

    @Autowired
    private DatasourceMysqlConfigMapper datasourceMysqlConfigMapper;


    public List<DatasourceMysqlConfig> getAllUndeletedMysqlConfig() {
        QueryWrapper<DatasourceMysqlConfig> queryWrapper = new QueryWrapper<>();
        // is_delete = 0 selects configs not flagged as deleted, and the newest ids come first.
        queryWrapper.lambda().eq(DatasourceMysqlConfig::getIsDelete, 0).orderByDesc(DatasourceMysqlConfig::getId);
        return list(queryWrapper);
    }

    public void saveDataSource(DatasourceMysqlConfig datasourceMysqlConfig) {
        this.save(datasourceMysqlConfig);
    }

    public boolean existAnotherSameNameConfig(String datasourceName, Integer id) {
        QueryWrapper<DatasourceMysqlConfig> queryWrapper = new QueryWrapper<>();
        //判断是否新增，id是否有意义
        if (id != null && id > 0) {
            queryWrapper.lambda().eq(DatasourceMysqlConfig::getDatasourceName, datasourceName).ne(DatasourceMysqlConfig::getId, id);
        }else {
            queryWrapper.lambda().eq(DatasourceMysqlConfig::getDatasourceName, datasourceName);
        }
        List<DatasourceMysqlConfig> datasourceMysqlConfigs = this.list(queryWrapper);
        if (datasourceMysqlConfigs.isEmpty()) {
            return Boolean.FALSE;
        }else {
            return Boolean.TRUE;
        }
    }

    public void updateDataSource(DatasourceMysqlConfig datasourceMysqlConfig) {
        UpdateWrapper<DatasourceMysqlConfig> updateWrapper = new UpdateWrapper<>();
        // The row to update is matched by the id carried on the entity itself, and the entity's
        // values are written to it.
        updateWrapper.lambda().eq(DatasourceMysqlConfig::getId, datasourceMysqlConfig.getId());
        this.update(datasourceMysqlConfig, updateWrapper);
    }

}
