/*
 * Holds a three-level, in-memory registry of storage configuration: layers map to modules, modules
 * map to blocks, and blocks map to named groups of Properties. Callers build it top-down. A
 * ModuleRealize keeps the LayerRealize that created it, and a BlockRealize copies its module's
 * layer when it is built, so name lookups from a block reach up to its module and layer. Each add
 * method puts into a map, so adding an existing name replaces the earlier entry unless stated
 * otherwise. Layers keep their insertion order through a LinkedHashMap, while modules, blocks and
 * groups use HashMap and have no fixed order.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ServiceConfig {

    /**
     * layer层级
     */
    private Map<String, LayerRealize> layer = new LinkedHashMap<>();

    /**
     * Returns the live key view of the map, not a copy, so removing a name from it removes the
     * layer too.
     */
    public Set<String> getLayerList() {
        return layer.keySet();
    }

    /**
     * Always creates a fresh LayerRealize, so calling this twice with one name discards the first
     * layer and all of its modules.
     */
    public LayerRealize addLayer(String name) {
        LayerRealize serviceRealize = new LayerRealize(name);
        layer.put(name, serviceRealize);
        return serviceRealize;
    }

    public LayerRealize getLayer(String name) {
        return layer.get(name);
    }

    public boolean existLayer(String name) {
        return layer.containsKey(name);
    }

    /**
     * 最外层级 layer层级
     */
    public static class LayerRealize {
        /**
         * layer名字
         */
        private String layerName;
        /**
         * key moduleName
         */
        private Map<String, ModuleRealize> module = new HashMap<>();

        public LayerRealize(String layerName) {
            this.layerName = layerName;
        }

        /**
         * The new module is bound to this layer and keeps the given list as its selector; a
         * repeated name replaces the earlier module.
         */
        public ModuleRealize addModule(String name, List<String> serviceName) {
            ModuleRealize serviceRealize = new ModuleRealize(name, serviceName, this);
            module.put(name, serviceRealize);
            return serviceRealize;
        }

        public ModuleRealize getModule(String name) {
            return module.get(name);
        }

        public Set<String> getModuleList() {
            return module.keySet();
        }

        public boolean existModule(String name) {
            return module.containsKey(name);
        }
    }

    /**
     * 中间层级 module层级
     */
    public static class ModuleRealize {

        private LayerRealize layerRealize;

        private String moduleName;

        /**
         * 默认选择器的名字
         */
        private List<String> selector;

        /**
         * block-组
         * key blockName
         */
        private Map<String, BlockRealize> blockProperty = new HashMap<>();

        public ModuleRealize(String moduleName, List<String> serviceName, LayerRealize layerRealize) {
            this.layerRealize = layerRealize;
            this.selector = serviceName;
            this.moduleName = moduleName;
        }

        /**
         * Leaves the layer, name and selector null; getLayerName and getDefaultBlockName need them
         * set.
         */
        public ModuleRealize() {
        }

        /**
         * The first selector entry is the default block name; with an empty selector list, get(0)
         * throws IndexOutOfBoundsException.
         */
        public String getDefaultBlockName() {
            return selector.get(0);
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getLayerName() {
            return layerRealize.layerName;
        }

        public BlockRealize getProperties(String name) {
            return blockProperty.get(name);
        }

        public boolean exists(String name) {
            return blockProperty.containsKey(name);
        }

        public List<String> getSelector() {
            return selector;
        }

        /**
         * Stores the block under the given name, which may differ from the block's own blockName;
         * returns this so calls can chain.
         */
        public ModuleRealize addBlockProperty(String name, BlockRealize blockRealize) {
            blockProperty.put(name, blockRealize);
            return this;
        }
    }

    /**
     * block层级
     */
    public static class BlockRealize {

        private String blockName;

        private ModuleRealize moduleRealize;

        private LayerRealize layerRealize;

        /**
         * block-组
         * key groupName
         */
        private Map<String, GroupRealize> blockProperty = new HashMap<>();

        /**
         * The module must already be linked to a layer, because the layer is read from it here; a
         * null module throws NullPointerException.
         */
        public BlockRealize(String blockName, ModuleRealize moduleRealize) {
            this.blockName = blockName;
            this.moduleRealize = moduleRealize;
            this.layerRealize = moduleRealize.layerRealize;
        }

        public ModuleRealize getModuleRealize() {
            return moduleRealize;
        }

        public String getLayerName() {
            return layerRealize.layerName;
        }

        public String getModuleName() {
            return moduleRealize.moduleName;
        }

        public String getBlockName() {
            return blockName;
        }

        public Map<String, GroupRealize> getBlockProperty() {
            return blockProperty;
        }

        /**
         * Merges into an existing group. For example, adding ("g", "a", p1) and then ("g", "b",
         * p2) gives one group g holding both a and b, while a new groupName starts a group with
         * just that entry.
         */
        public BlockRealize addBlockProperties(String groupName, String name, Properties properties) {

            if (blockProperty.containsKey(groupName)) {
                GroupRealize groupRealize = blockProperty.get(groupName);
                groupRealize.addGroupProperties(name, properties);
            } else {
                blockProperty.put(groupName, new GroupRealize(name, properties));
            }
            return this;
        }

        /**
         * Unlike the three-argument form, this replaces any group already stored under the name.
         */
        public BlockRealize addBlockProperties(String name, GroupRealize realize) {
            blockProperty.put(name, realize);
            return this;
        }
    }

    public static class GroupRealize {

        /**
         * block - group
         */
        private Map<String, Properties> blockProperty = new HashMap<>();

        public GroupRealize(String name, Properties properties) {
            blockProperty.put(name, properties);
        }

        public GroupRealize() {
        }

        public GroupRealize addGroupProperties(String name, Properties properties) {
            blockProperty.put(name, properties);
            return this;
        }

        /**
         * Each key goes through StringUtils.toCamelCase and each value through String.valueOf, so
         * a null value is stored as the text "null".
         */
        public GroupRealize addGroupProperties(String name, Map<String, Object> objectMap) {
            Properties properties = new Properties();
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                String key = StringUtils.toCamelCase(entry.getKey());
                properties.setProperty(key, String.valueOf(entry.getValue()));
            }

            // An existing entry with this name is replaced, not merged.
            blockProperty.put(name, properties);
            return this;
        }

        public Map<String, Properties> getBlockProperty() {
            return blockProperty;
        }
    }
}
