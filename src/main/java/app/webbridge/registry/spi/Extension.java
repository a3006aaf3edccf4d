package app.webbridge.registry.spi;

/**
 * 扩展能力的标记接口
 */
public interface Extension {

}
