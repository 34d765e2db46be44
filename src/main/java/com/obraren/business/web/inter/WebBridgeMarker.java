package com.obraren.business.web.inter;

/**
 * 标记接口
 */
public interface WebBridgeMarker {

}
