/*
 * Keeps services in a map keyed by name; registering an existing name replaces the old entry, and
 * an unknown name returns null.
 */
package app.base;

import java.util.HashMap;
import java.util.Map;

/**
 * ServiceRegistry 用于服务的注册和获取。
 */
public class ServiceRegistry {
    private Map<String, ServiceContract> services = new HashMap<String, ServiceContract>(5);
    
    public ServiceContract getService(String serviceName) {
        return services.get(serviceName);
    }
    
    public void registerService(String serviceName, ServiceContract impl) {
        services.put(serviceName, impl);
    }
}
