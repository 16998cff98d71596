/*
 * Finds interfaces annotated with DcHttpApi or DcGateWayApi and rewrites their scanned definitions
 * so that TeaFactoryBean produces each bean. The caller registers the filters and sets the proxy
 * context before calling doScan. Every rewritten definition receives that same context object plus
 * the interface name.
 */
package com.teldatro.dc.tea.springboot.autoconfigure;

import com.teldatro.dc.tea.http.DcGateWayApi;
import com.teldatro.dc.tea.http.DcHttpApi;
import com.teldatro.dc.tea.proxy.TeaProxyContext;
import com.teldatro.dc.tea.springboot.proxy.TeaFactoryBean;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * @description: scans for interfaces annotated with DcHttpApi or DcGateWayApi and backs them with TeaFactoryBean
 *
 **/
public class DcTeaComponentScanner extends ClassPathBeanDefinitionScanner {


  private static final Logger log = LoggerFactory.getLogger(DcTeaComponentScanner.class);

  private static final Class<?> TEA_FACTORY_BEAN_CLASS = TeaFactoryBean.class;

  private TeaProxyContext teaProxyContext;


  public DcTeaComponentScanner(BeanDefinitionRegistry registry, boolean useDefaultFilters) {
    // When useDefaultFilters is false, as the registrar passes, the standard component filter is
    // dropped and only the filters added in registerFilters select types.
    super(registry, useDefaultFilters);
  }
  
  protected void registerFilters() {
    addIncludeFilter(new AnnotationTypeFilter(DcHttpApi.class));
    addIncludeFilter(new AnnotationTypeFilter(DcGateWayApi.class));

  }

  protected void setProxyContext(TeaProxyContext context){
    this.teaProxyContext = context;
  }

 @Override
  protected Set<BeanDefinitionHolder> doScan(String... basePackages) {
    // The superclass has already registered a definition for each match under its bean name;
    // processBeanDefinitions edits those registered objects.
    Set<BeanDefinitionHolder> beanDefinitionHolders = super.doScan(basePackages);
    if (beanDefinitionHolders.size() == 0) {
      return beanDefinitionHolders;
    }
    processBeanDefinitions(beanDefinitionHolders);
    return beanDefinitionHolders;
  }

  private void processBeanDefinitions(Set<BeanDefinitionHolder> beanDefinitionHolders) {
    for (BeanDefinitionHolder holder : beanDefinitionHolders) {
      // Definitions from a classpath scan are ScannedGenericBeanDefinition, a subclass of
      // GenericBeanDefinition, so the cast holds for scanner output.
      GenericBeanDefinition definition = (GenericBeanDefinition) holder.getBeanDefinition();
      // Read before setBeanClass, which replaces the class name with that of TeaFactoryBean.
      String beanClassName = definition.getBeanClassName();
      definition.setBeanClass(TEA_FACTORY_BEAN_CLASS);
      definition.getPropertyValues().add("teaProxyContext", this.teaProxyContext);
      // The interface name goes in as a string, and TeaFactoryBean receives it through its
      // interfaceClass property.
      definition.getPropertyValues().add("interfaceClass", beanClassName);
      log.info("[Tea] Created interface '{}'  proxy object bean '{}'", beanClassName, holder.getBeanName());
    }
  }

  @Override
  protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
    // The default check rejects interfaces. This one accepts only interfaces that are top-level or
    // static nested, so annotated concrete classes are skipped.
    return beanDefinition.getMetadata().isInterface() && beanDefinition.getMetadata()
        .isIndependent();
  }

}
