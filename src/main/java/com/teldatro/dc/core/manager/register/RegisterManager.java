/*
 * Connects to a Nacos server to read one YAML configuration document and to register this process
 * as a naming instance. The constructor opens both the config and the naming client. getConfig
 * downloads the document, files each top-level key as a service in the ServiceConfig and each
 * innermost map as a named property set, then fills GlobalConfigProperties from the "global" and
 * "cloud" services. Both objects are single instances filled in place, so services from earlier
 * calls stay unless a later document names them again. updateServiceConfigByProperties copies a
 * named property set onto ServiceDcConfig fields through reflection.
 */
package com.teldatro.dc.core.manager.register;

import com.alibaba.nacos.api.NacosFactory;
import com.alibaba.nacos.api.PropertyKeyConst;
import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.exception.NacosException;
import com.alibaba.nacos.api.naming.NamingFactory;
import com.alibaba.nacos.api.naming.NamingService;
import com.teldatro.dc.common.utils.CommonUtil;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.enums.EnvironmentEnum;
import com.teldatro.dc.enums.NetworkSituationEnum;
import com.teldatro.dc.enums.OsEnum;
import com.teldatro.dc.enums.RegionEnum;
import com.teldatro.dc.exception.ServiceManagerException;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

public class RegisterManager {

  private static final Logger log = LoggerFactory.getLogger(RegisterManager.class);

  private final ConfigService configService ;

  private final NamingService namingService ;

  private final Yaml yaml ;

  private final String dataId;

  private final String groupId;

  private final String external;

  private final ServiceConfig serviceConfig ;

  private final GlobalConfigProperties configProperties ;

  private final String serverEndpoint ;

  /**
   * Filled once from the cloud service's selector; later getConfig calls keep the first non-empty
   * list.
   */
  private List<String> storageType ;

  /**
   * Address, user name, password and namespace go into one Properties object used by both Nacos
   * clients; a failure creating either is logged and rethrown as ServiceManagerException.
   */
  public RegisterManager(String address, String userName, String password, String namespace, String dataId, String groupId, String external, String serverEndpoint)  {
    Properties properties = new Properties();
    properties.put(PropertyKeyConst.SERVER_ADDR, address);
    properties.put(PropertyKeyConst.USERNAME, userName);
    properties.put(PropertyKeyConst.PASSWORD, password);
    properties.put(PropertyKeyConst.NAMESPACE, namespace);
    this.dataId = dataId ;
    this.groupId = groupId ;
    this.external = external ;
    this.serviceConfig = new ServiceConfig();
    this.serverEndpoint = serverEndpoint;
    try {
      this.namingService = NamingFactory.createNamingService(properties);
      this.configService = NacosFactory.createConfigService(properties);
    } catch (NacosException e) {
      log.error("nacos启动失败:{}", e.toString());
      throw new ServiceManagerException("nacos启动失败");
    }
    configProperties = new GlobalConfigProperties();
    yaml = new Yaml();
  }

  public GlobalConfigProperties getConfigProperties() {
    return configProperties;
  }

  public ServiceConfig getConfig()  {
    String content = null;
    try {
      // Waits up to 5000 ms; on a NacosException the trace is printed and content is still null
      // when parsing starts.
      content = configService.getConfig(dataId, groupId, 5000);
    } catch (NacosException e) {
      e.printStackTrace();
    }
    Map<String, Map<String, Object>> configMap  = yaml.loadAs(content, Map.class);
    if (!configMap.isEmpty()) {
      standardConfig(configMap);
    }
    // Runs even when the document is empty, and throws if the global or cloud service is absent.
    updateGlobalProperties();
    return serviceConfig;
  }

  /**
   * 更新全局参数
   */
  private void updateGlobalProperties() {
    ServiceConfig.ServiceRealize realize  = serviceConfig.getService("global");
    ServiceConfig.ServiceRealize storage = serviceConfig.getService("cloud");
    // Both services must be present; the env property set of global supplies environment, region,
    // invoke and name.
    if (realize != null && storage != null) {
      Properties properties = realize.getProperties("env");
      if (storageType == null || storageType.size() == 0) {
        storageType = storage.getSelector();
      }
      doUpdateGlobal(properties.getProperty("environment"), properties.getProperty("region"));

      // invoke holds host:port, so "node1:8080" registers the name at node1, port 8080; a value
      // without a colon registers nothing, and a failed registration only prints its trace.
      String ipAddress = properties.getProperty("invoke");
      String name = properties.getProperty("name");
      if (StringUtils.isNotEmpty(ipAddress)) {
        String[] network = ipAddress.split(":");
        if (network.length > 1) {
          try {
            namingService.registerInstance(name, network[0], Integer.parseInt(network[1]));
          } catch (NacosException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      throw new ServiceManagerException("请查看主配置是否缺失");
    }
  }

  private void doUpdateGlobal(String env, String regionStr) {
    configProperties.setRegion(RegionEnum.getRegion(regionStr));
    configProperties.setEnvironment(EnvironmentEnum.getEnvironment(env));
    configProperties.setEndpoint(serverEndpoint);
    configProperties.setOsName(OsEnum.getCurrentSystem(System.getProperty("os.name")));
    // The path prefix depends on the detected operating system: a drive path on Windows, otherwise
    // /opt.
    if (configProperties.getOsName().equals(OsEnum.WINDOWS)) {
      configProperties.setPathPrefix("E:/opt");
    } else {
      configProperties.setPathPrefix("/opt");
    }
    configProperties.setIpAddress(CommonUtil.getLocalIpAddress());
    // Defaults to INTRANET and switches to EXTERNAL only when NetworkSituationEnum.isExternal
    // accepts the external constructor argument.
    configProperties.setNetwork(NetworkSituationEnum.INTRANET);
    if (NetworkSituationEnum.isExternal(this.external)) {
      configProperties.setNetwork(NetworkSituationEnum.EXTERNAL);
    }
  }

  /**
   * 参数赋值
   */
  public void updateServiceConfigByProperties(Map<String, ServiceDcConfig> configMap, ServiceConfig.ServiceRealize serviceRealize) {
    // Only entries whose key names a registered property set are touched; each property name is
    // looked up as a declared field of the config's class, and names with no such field are
    // skipped.
    for (Map.Entry<String, ServiceDcConfig> entry : configMap.entrySet()) {
      String dcConfigName = entry.getKey();
      if (serviceRealize.exists(dcConfigName)) {
        ServiceDcConfig config = entry.getValue();
        Properties properties = serviceRealize.getProperties(dcConfigName);
        Enumeration<?> propertyName = properties.propertyNames();
        while (propertyName.hasMoreElements()) {
          String name = (String) propertyName.nextElement();
          Field field = CommonUtil.getDeclaredField(config.getClass(), name);
          if (field != null) {
            field.setAccessible(true);
            try {
              Class<?> classType = field.getType();
              // Only primitive int and boolean are parsed; any other field type gets the raw
              // string, so a mismatched type such as Integer or long makes set throw, and that,
              // like a bad number, is logged and leaves the field unchanged.
              if (classType.equals(int.class)) {
                field.set(config, Integer.valueOf(properties.getProperty(name)));
              } else if(classType.equals(boolean.class)) {
                field.set(config, Boolean.valueOf(properties.getProperty(name)));
              } else {
                field.set(config, properties.getProperty(name));
              }
            } catch (Exception exception) {
              log.error("无法对{}进行赋值", name);
            }
          }
        }
      }
    }
  }

  private void standardConfig(Map<String, Map<String, Object>> configMap) {
    for (Map.Entry<String, Map<String, Object>> serviceEntry : configMap.entrySet()) {
      // The service's selector entry, if any, becomes its selector list; a repeated name replaces
      // the earlier ServiceRealize.
      ServiceConfig.ServiceRealize serviceRealize = serviceConfig.addService(serviceEntry.getKey(), serviceEntry.getValue().get("selector"));
      updateServiceConfig(serviceRealize, serviceEntry.getValue());
    }
  }

  /**
   * The parameter is one service's map from the YAML and shadows the serviceConfig field.
   */
  private void updateServiceConfig(ServiceConfig.ServiceRealize serviceRealize, Map<String, Object> serviceConfig) {
    for (Map.Entry<String, Object> entry : serviceConfig.entrySet()) {
      updateConfigProperties(serviceRealize, entry.getKey(), entry.getValue());
    }
  }

  /**
   * 递归处理嵌套配置，只把最内层的Map登记为属性集
   */
  private int updateConfigProperties(ServiceConfig.ServiceRealize serviceRealize, String name, Object value) {
    // Returns 1 for a scalar; for a map, takes the minimum over its children, registers the map
    // only if that minimum is positive, and returns it minus one. A map of scalars is registered
    // and returns 0, which blocks every enclosing map; a map mixing scalars and a nested map
    // registers only the nested one. Child names are concatenated without a separator, so db:
    // {master: {url: x}} registers dbmaster but not db.
    if (value instanceof Map) {
      Map configMap = (Map) value;
      int num = Integer.MAX_VALUE;
      for (Object serviceEntry : configMap.entrySet()) {
        Map.Entry entry = (Map.Entry) serviceEntry;
        String tempName = name + entry.getKey();
        int finalNum = updateConfigProperties(serviceRealize, tempName, entry.getValue());
        num = Math.min(finalNum, num);
      }
      // An empty map keeps Integer.MAX_VALUE, so it is registered as an empty set and does not
      // block its parent.
      if (num > 0) {
        serviceRealize.addServiceProperties(name, configMap);
        num--;
      }
      return num;
    } else {
      return 1;
    }
  }




}
