package com.obraren.tool.web;

/**
 * 各模块的跳转协议处理器，经 ServiceLoader(META-INF/services) 登记后由 LaunchHandlerChain 串起
 */
public abstract class BaseModuleProtocolHandle implements LaunchHandle {
}
