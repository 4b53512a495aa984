package app.base;

/**
 * 在 ServiceRegistry 中注册的服务的标记接口。
 */
public interface ServiceContract {
}
