package unnamed;

/**
 * 工具模块可配置的适配器工厂
 */
public interface AdapterFactory {
}
