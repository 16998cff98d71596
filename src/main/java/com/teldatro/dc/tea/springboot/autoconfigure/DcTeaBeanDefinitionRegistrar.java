/*
 * Prepares a TeaProxyContext from a DcTeaConfiguration and runs a classpath scan that turns API
 * interfaces into TeaFactoryBean definitions. registerScanner must be called explicitly, as the
 * auto-configuration does. It builds the context before scanning, so the scanner can attach it to
 * each definition.
 */
package com.teldatro.dc.tea.springboot.autoconfigure;

import com.teldatro.dc.tea.Tea;
import com.teldatro.dc.tea.base.TeaHttpHost;
import com.teldatro.dc.tea.kit.TeaKit;
import com.teldatro.dc.tea.parser.UrlParser;
import com.teldatro.dc.tea.proxy.TeaProxyContext;
import com.teldatro.dc.tea.springboot.DcTeaConfiguration;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.util.StringUtils;

/**
 * @description: registers proxy beans for the API interfaces found in the scanned packages
 *
 **/
public class DcTeaBeanDefinitionRegistrar implements BeanPostProcessor {

  /**
   * The Application context.
   */
  private final ConfigurableApplicationContext applicationContext;

  private DcTeaConfiguration configuration;

  public DcTeaBeanDefinitionRegistrar(ConfigurableApplicationContext applicationContext,DcTeaConfiguration configuration) {
    this.applicationContext = applicationContext;
    this.configuration=configuration;
  }


  public void registerScanner() {

    // The scanner writes bean definitions straight into the context's bean factory, so that
    // factory must also be a BeanDefinitionRegistry.
    BeanDefinitionRegistry registry = (BeanDefinitionRegistry) applicationContext.getBeanFactory();
    DcTeaComponentScanner scanner = new DcTeaComponentScanner(registry, false);
    scanner.registerFilters();
    scanner.setProxyContext(getProxyContext());
    // When DcTeaComponentScanRegistrar.getBasePackages() yields no packages, no scan happens and
    // no proxy beans are added.
    String[] basePackages = StringUtils.toStringArray(DcTeaComponentScanRegistrar.getBasePackages());
    if (basePackages.length > 0) {
      scanner.doScan(basePackages);
    }
  }

  protected TeaProxyContext getProxyContext(){
    TeaProxyContext context = Tea.drink().getTeaProxyContext();
    TeaKit.openLog(configuration.getOpenlog(),context.getInterceptors());
    Integer clientCode = configuration.getClientCode();
    TeaHttpHost proxy = configuration.getProxy();
    // The HTTP client is picked by clientCode together with the configured proxy, which may be
    // null.
    context.setClient(TeaKit.getClientByCode(clientCode,proxy));
    context.setIsAutowired(true);
    // Needs a UrlParser bean to be resolvable at this point; the auto-configuration defines one in
    // the same class.
    UrlParser urlParser = applicationContext.getBean(UrlParser.class);
    context.setUrlParser(urlParser);
    return context;
  }

}
