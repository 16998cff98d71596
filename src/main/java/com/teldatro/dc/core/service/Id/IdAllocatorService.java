/*
 * Hands out numeric ids per business type and builds archive records that carry one of those ids.
 * Calls must come in this order: prepare, then start, then addIdGenerate for each business type,
 * and only then nextId. prepare stores one IdClientDcConfig per active name and picks the first
 * name as the active one. start looks up the active config, takes the "datasource" service as the
 * H2SqlService, and builds the generator factory from either the external or the internal address.
 * addIdGenerate registers a generator under a business type, and nextId only serves types
 * registered this way.
 */
package com.teldatro.dc.core.service.Id;

import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.Id.client.IdGenerateFactoryClient;
import com.teldatro.dc.core.service.Id.client.IdGenerator;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.dto.UrlStorageDTO;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.enums.ArchiveFileDeleteEnum;
import com.teldatro.dc.enums.NetworkSituationEnum;
import com.teldatro.dc.exception.IdProcessException;
import com.teldatro.dc.service.IdClientDcConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdAllocatorService implements IdService{

    private final static Logger log = LoggerFactory.getLogger(IdAllocatorService.class);

    private final String name = "id";

    private GlobalConfigProperties globalConfigProperties;

    /**
     * Keyed by business type and filled only by addIdGenerate, so nextId rejects any type that was
     * never added.
     */
    private Map<String,IdGenerator> idGeneratorMap = new HashMap<>();

    /**
     * One IdClientDcConfig for each name passed to prepare, including names other than the active
     * one.
     */
    private Map<String,ServiceDcConfig> config = new HashMap<>();

    /**
     * Stays null when prepare gets a null or empty list; config.get(null) then finds nothing and
     * start returns false.
     */
    private String activeName;

    private IdGenerateFactoryClient client;

    private H2SqlService sqlService;

    @Override
    public boolean start(ServiceManager serviceManager)  {
        ServiceDcConfig serviceDcConfig = config.get(activeName);
        // When start returns false here, client stays unset, so addIdGenerate cannot be used until
        // a later start succeeds.
        if (serviceDcConfig == null){
            log.info("当前id配置没有启用");
            return false;
        }
        // This SQL service is handed to every generator the client creates. The cast throws if the
        // registered "datasource" service is some other type.
        sqlService = (H2SqlService) serviceManager.getService("datasource");
        IdClientDcConfig idClientDcConfig = (IdClientDcConfig)serviceDcConfig;
        // Only an explicit EXTERNAL network setting picks the external address; a null or any
        // other value uses the internal address.
        if (globalConfigProperties.getNetwork()!=null && globalConfigProperties.getNetwork().equals(NetworkSituationEnum.EXTERNAL)){
            client = new IdGenerateFactoryClient(idClientDcConfig.getAddress(),idClientDcConfig.getSize());
        }else {
            client = new IdGenerateFactoryClient(idClientDcConfig.getAddressInternal(),idClientDcConfig.getSize());
        }
        return true;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Map<String, ServiceDcConfig> config() {
        return config;
    }

    @Override
    public void prepare(List<String> active, GlobalConfigProperties globalConfigProperties) {
        this.globalConfigProperties = globalConfigProperties;
        // A null or empty list leaves config and activeName as they were.
        if (active!=null && !active.isEmpty()) {
            for (String oneActive : active) {
                config.put(oneActive, new IdClientDcConfig(oneActive));
            }
            // Only this first name is read by start; any other active names just stay in config.
            activeName = active.get(0);
        }

    }

    @Override
    public void initialize() {

    }

    @Override
    public long nextId(String bizType) {
        if (StringUtils.isEmpty(bizType)){
            throw new IdProcessException("需要指定业务类型");
        }
        // A type becomes known only through addIdGenerate; a blank type was already rejected
        // above.
        if (!idGeneratorMap.containsKey(bizType)){
            throw new IdProcessException("无当前业务类型id");
        }
        IdGenerator idGenerator = idGeneratorMap.get(bizType);
        return idGenerator.nextId();
    }


    @Override
    public FileArchiveRecordDO translateFileArchiveRecordDO(UrlStorageDTO urlStorageDTO, int status, int archiveType, String toUrl, String storagePath, String region) {
        FileArchiveRecordDO recordDO = new FileArchiveRecordDO();
        recordDO.setStatus(status);
        recordDO.setArchiveType(archiveType);
        recordDO.setToStorageType(urlStorageDTO.getToStorageType());
        recordDO.setToFileUrl(toUrl);
        recordDO.setFromFileUrl(urlStorageDTO.getFromUrl());
        recordDO.setFromStorageType(urlStorageDTO.getFromStorageType());
        recordDO.setFromFilePath(urlStorageDTO.getFromFilePath());
        recordDO.setBusinessCode(urlStorageDTO.getBusinessCode());
        recordDO.setFromModuleName(urlStorageDTO.getFromBucketName());
        recordDO.setToStorageType(urlStorageDTO.getToStorageType());
        recordDO.setToModuleName(urlStorageDTO.getToBucketName());
        // The id comes from the "file_archive_record" generator, so
        // addIdGenerate("file_archive_record") must have run first, or this throws
        // IdProcessException.
        recordDO.setId(nextId("file_archive_record"));
        recordDO.setRegion(region);
        // Every new record starts in the not-deleted state; the status and archive type are taken
        // from the caller as given.
        recordDO.setFileDelStatus(ArchiveFileDeleteEnum.NOT_DELETE.getCode());
        recordDO.setToFilePath(storagePath);
        return recordDO;
    }

    @Override
    public void addIdGenerate(String bizType) {
        // The client caches one generator per type, so calling this twice for a type stores the
        // same instance again. Environment and region from the global config pick the database row
        // that reserves ids.
        IdGenerator idGenerator = client.getIdGenerator(bizType,globalConfigProperties.getEnvironment().getEnvironment(),globalConfigProperties.getRegion().getRegion(),sqlService);
        idGeneratorMap.put(bizType,idGenerator);
    }
}
